/*
 * Protobuf-lite message with the same shape as InfoRequest: one nested Info in field 1, with
 * builder type code 8. Static initialization registers one default instance. The dispatch method i
 * then serves new instances, that builder, a field table listing info_, and a parser that is built
 * on the first request and reused afterwards.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class InfoResponse extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int INFO_FIELD_NUMBER = 1;
    private static final InfoResponse DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    /**
     * Stays null unless it is set; getInfo keeps that null from reaching callers.
     */
    private Info info_;

    static {
        InfoResponse infoResponse = new InfoResponse();
        DEFAULT_INSTANCE = infoResponse;
        GeneratedMessageLite.registerDefaultInstance(InfoResponse.class, infoResponse);
    }

    public static InfoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Despite the separate name, this returns the shared default instance, identical to the result
     * of getDefaultInstance.
     */
    public static InfoResponse getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object i(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new InfoResponse();
            case NEW_BUILDER:
                return new MessageTypeFactory(8);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"info_"};
                InfoResponse infoResponse = DEFAULT_INSTANCE;
                return new RawMessageInfo(infoResponse, "", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (InfoResponse.class) {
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
     * Falls back to Info.defaultInstance() when the field is null, so a response without info
     * still yields a usable Info value rather than null.
     */
    public final Info getInfo() {
        Info info = this.info_;
        return info == null ? Info.defaultInstance() : info;
    }
}
