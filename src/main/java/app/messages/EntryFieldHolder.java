/*
 * Holds one static value, created once when the class initializes, from the STRING key type, the
 * MESSAGE value type and Entry's default instance.
 */
package app.messages;

import com.google.protobuf.WireFormat;
import com.google.protobuf.X;

// Default map entry with string keys and Entry values.
public abstract class EntryFieldHolder {
    public static final X entryFieldInfo;

    static {
        WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
        WireFormat.FieldType fieldType2 = WireFormat.FieldType.MESSAGE;
        Entry entryX = Entry.defaultInstance();
        entryFieldInfo = new X(fieldType, fieldType2, entryX);
    }
}
