/*
 * Protobuf-lite message with four fields: channel as a string (field 1), limit as an integer (7),
 * since as a nested Cursor2 message (8) and reverse as a flag (9). The static block registers its
 * single default instance. The dispatch method i returns new instances, a MessageTypeFactory
 * builder with code 5, the field table and a parser created at most once.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class HistoryRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int CHANNEL_FIELD_NUMBER = 1;
    private static final HistoryRequest DEFAULT_INSTANCE;
    public static final int LIMIT_FIELD_NUMBER = 7;
    private static volatile Parser PARSER = null;
    public static final int REVERSE_FIELD_NUMBER = 9;
    public static final int SINCE_FIELD_NUMBER = 8;
    private int limit_;
    private boolean reverse_;
    /**
     * Has no initializer, so since_ stays null until it is set; unlike channel_, an unset nested
     * message is absent rather than an empty value.
     */
    private Cursor2 since_;
    private String channel_ = "";

    static {
        HistoryRequest historyRequest = new HistoryRequest();
        DEFAULT_INSTANCE = historyRequest;
        GeneratedMessageLite.registerDefaultInstance(HistoryRequest.class, historyRequest);
    }

    public static HistoryRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object i(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new HistoryRequest();
            case NEW_BUILDER:
                return new MessageTypeFactory(5);
            case BUILD_MESSAGE_INFO:
                // The order follows the field numbers 1, 7, 8, 9, not the declaration order above,
                // which lists limit_, reverse_, since_ and then channel_.
                Object[] objArr = {"channel_", "limit_", "since_", "reverse_"};
                HistoryRequest historyRequest = DEFAULT_INSTANCE;
                return new RawMessageInfo(historyRequest, "", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (HistoryRequest.class) {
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
