/*
 * Type-code builder whose codes are separate from MessageTypeFactory's. Here 1 is Peer, 2 is
 * PeerList, 3 is PeerInfo and 4 is EmptyMessage, which passes 4 in its NEW_BUILDER case.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class SmallMessageBuilder extends GeneratedMessageLite.Builder {
    public SmallMessageBuilder(int i) {
        super(defaultInstanceFor(i));
    }

    // Shared builder for several message types; the type code selects the default instance.
    private static GeneratedMessageLite defaultInstanceFor(int i) {
        // Any code other than 1 to 4 starts the builder from UnknownMessage's default instance.
        switch (i) {
            case 1:
                return Peer.getDefaultInstance();
            case 2:
                return PeerList.getDefaultInstance();
            case 3:
                return PeerInfo.getDefaultInstance();
            case 4:
                return EmptyMessage.getDefaultInstance();
            default:
                return UnknownMessage.getDefaultInstance();
        }
    }
}
