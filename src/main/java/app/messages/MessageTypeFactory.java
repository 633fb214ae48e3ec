/*
 * Builder used by many message classes. Each class's NEW_BUILDER case passes an integer type code,
 * and the constructor resolves that code to the matching default instance and hands it to
 * GeneratedMessageLite.Builder. For example, Envelope passes 1, HistoryRequest 5, InfoRequest 7,
 * InfoResponse 8, BlobMessage 9, Heartbeat 10, Ack 11 and DataMessage 26.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageTypeFactory extends GeneratedMessageLite.Builder {

    public MessageTypeFactory(int i) {
        // The lookup is static because the arguments to a super(...) call cannot refer to the
        // object under construction.
        super(defaultInstanceFor(i));
    }

    // Shared builder for many message types; the type code selects the default instance.
    private static GeneratedMessageLite defaultInstanceFor(int i) {
        // Codes 1 to 29 each select one type. Any other value, such as 0, a negative number or 30,
        // falls to the default branch, so a caller passing an unlisted code gets an Info builder
        // rather than an exception.
        switch (i) {
            case 1:
                return Envelope.getDefaultInstance();
            case 2:
                return Hello.getDefaultInstance();
            case 3:
                return Welcome.getDefaultInstance();
            case 4:
                return Subscribe.getDefaultInstance();
            case 5:
                return HistoryRequest.getDefaultInstance();
            case 6:
                return Unsubscribe.getDefaultInstance();
            case 7:
                return InfoRequest.getDefaultInstance();
            case 8:
                return InfoResponse.getDefaultInstance();
            case 9:
                return BlobMessage.getDefaultInstance();
            case 10:
                return Heartbeat.getDefaultInstance();
            case 11:
                return Ack.getDefaultInstance();
            case 12:
                return ErrorMessage.getDefaultInstance();
            case 13:
                return Publish.getDefaultInstance();
            case 14:
                return Presence.getDefaultInstance();
            case 15:
                return Typing.getDefaultInstance();
            case 16:
                return Reaction.getDefaultInstance();
            case 17:
                return Receipt.getDefaultInstance();
            case 18:
                return Attachment.getDefaultInstance();
            case 19:
                return Profile2.getDefaultInstance();
            case 20:
                return Notice.getDefaultInstance();
            case 21:
                return Query.getDefaultInstance();
            case 22:
                return QueryResult.getDefaultInstance();
            case 23:
                return Counter.getDefaultInstance();
            case 24:
                return Stats.getDefaultInstance();
            case 25:
                return Status.getDefaultInstance();
            case 26:
                return DataMessage.getDefaultInstance();
            case 27:
                return Cursor2.getDefaultInstance();
            case 28:
                return Batch.getDefaultInstance();
            case 29:
                return Snapshot.getDefaultInstance();
            default:
                return Info.getDefaultInstance();
        }
    }
}
