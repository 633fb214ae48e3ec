/*
 * Immutable protobuf-lite message holding one bytes field, data, as field number 1, readable
 * through getData. The static block creates and registers a single default instance. The dispatch
 * method i answers the runtime's requests for new instances, a builder, the field layout and a
 * lazily created parser, and each of those answers starts from that same default instance.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class BlobMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int DATA_FIELD_NUMBER = 1;
    private static final BlobMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    /**
     * Starts as ByteString.EMPTY rather than null, so getData on a message whose data was never
     * set returns an empty byte string.
     */
    private ByteString data_ = ByteString.EMPTY;

    static {
        BlobMessage blobMessage = new BlobMessage();
        DEFAULT_INSTANCE = blobMessage;
        GeneratedMessageLite.registerDefaultInstance(BlobMessage.class, blobMessage);
    }

    public static BlobMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the shared default instance itself, exactly as getDefaultInstance does; nothing is
     * copied.
     */
    public static BlobMessage getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object i(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BlobMessage();
            case NEW_BUILDER:
                // Type code 9 makes MessageTypeFactory start from BlobMessage's default instance.
                return new MessageTypeFactory(9);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"data_"};
                BlobMessage blobMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(blobMessage, "", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (BlobMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final ByteString getData() {
        return this.data_;
    }
}
