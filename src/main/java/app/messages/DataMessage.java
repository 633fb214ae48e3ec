/*
 * Protobuf-lite message with a single bytes field, data, numbered 1, and no accessor declared
 * here. A static block builds and registers one default instance before any other use. The
 * dispatch method i hands the runtime new instances, a builder seeded by type code 26, the field
 * layout naming data_, and a parser created at most once.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class DataMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final DataMessage DEFAULT_INSTANCE;
    public static final int DATA_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    /**
     * Defaults to ByteString.EMPTY, so an unset data field is an empty byte string rather than
     * null.
     */
    private ByteString data_ = ByteString.EMPTY;

    static {
        DataMessage defaultInstance = new DataMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DataMessage.class, defaultInstance);
    }

    public static DataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object i(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DataMessage();
            case NEW_BUILDER:
                return new MessageTypeFactory(26);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"data_"};
                DataMessage dataMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(dataMessage, "", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the volatile field is read once into a local, and only
                // while it is still null does a thread lock the class and check again, so
                // concurrent first calls end up sharing one parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DataMessage.class) {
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
}
