/*
 * Protobuf-lite message wrapping one nested Info message as field 1. A static block registers the
 * single default instance. The dispatch method i gives the runtime new instances, a builder from
 * MessageTypeFactory code 7, a field table naming info_, and a lazily built shared parser. getInfo
 * reads the field and falls back to a default Info when nothing is stored.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class InfoRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int INFO_FIELD_NUMBER = 1;
    private static final InfoRequest DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    /**
     * Null until it is set, because nested message fields get no initializer; readers go through
     * getInfo.
     */
    private Info info_;

    static {
        InfoRequest infoRequest = new InfoRequest();
        DEFAULT_INSTANCE = infoRequest;
        GeneratedMessageLite.registerDefaultInstance(InfoRequest.class, infoRequest);
    }

    public static InfoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same shared default instance as getDefaultInstance; nothing is copied.
     */
    public static InfoRequest getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object i(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new InfoRequest();
            case NEW_BUILDER:
                return new MessageTypeFactory(7);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"info_"};
                InfoRequest infoRequest = DEFAULT_INSTANCE;
                return new RawMessageInfo(infoRequest, "", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (InfoRequest.class) {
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

    /**
     * Substitutes Info.defaultInstance() for a null field, so callers get an Info object even when
     * field 1 was never set.
     */
    public final Info getInfo() {
        Info info = this.info_;
        return info == null ? Info.defaultInstance() : info;
    }
}
