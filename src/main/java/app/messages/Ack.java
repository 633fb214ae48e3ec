package app.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class Ack extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final Ack DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        Ack ack = new Ack();
        DEFAULT_INSTANCE = ack;
        GeneratedMessageLite.registerDefaultInstance(Ack.class, ack);
    }

    public static Ack getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object i(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Ack();
            case NEW_BUILDER:
                return new MessageTypeFactory(11);
            case BUILD_MESSAGE_INFO:
                Ack ack = DEFAULT_INSTANCE;
                return new RawMessageInfo(ack, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Ack.class) {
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
