package app.messages;

import com.google.protobuf.WireFormat;
import com.google.protobuf.X;

// Default map entry (string keys, Peer values) for the subs_ map of Envelope.
public abstract class NodeFieldHolder {
    public static final X nodeFieldInfo;

    static {
        WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
        WireFormat.FieldType fieldType2 = WireFormat.FieldType.MESSAGE;
        Peer defaultInstance = Peer.defaultInstance();
        nodeFieldInfo = new X(fieldType, fieldType2, defaultInstance);
    }
}
