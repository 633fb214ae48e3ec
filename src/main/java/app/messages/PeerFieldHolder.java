/*
 * Builds one static value, once at class initialization, from the STRING key type, the MESSAGE
 * value type and Peer's default instance. This is the same triple that NodeFieldHolder builds.
 */
package app.messages;

import com.google.protobuf.WireFormat;
import com.google.protobuf.X;

// Default map entry with string keys and Peer values.
public abstract class PeerFieldHolder {
    public static final X peerFieldInfo;

    static {
        WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
        WireFormat.FieldType fieldType2 = WireFormat.FieldType.MESSAGE;
        Peer defaultInstance = Peer.defaultInstance();
        peerFieldInfo = new X(fieldType, fieldType2, defaultInstance);
    }
}
