package app.messages;

import com.google.protobuf.WireFormat;
import com.google.protobuf.X;

// Default map entry with string keys and Info values.
public abstract class InfoFieldHolder {
    public static final X infoFieldInfo;

    static {
        WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
        WireFormat.FieldType fieldType2 = WireFormat.FieldType.MESSAGE;
        Info infoW = Info.defaultInstance();
        infoFieldInfo = new X(fieldType, fieldType2, infoW);
    }
}
