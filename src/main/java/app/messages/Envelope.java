/*
 * Protobuf-lite message with ten fields: client and version strings, a data byte string, a subs
 * map from string keys to Peer messages, expires and pong flags, ttl and ping integers, and
 * session and node strings. A static block registers the single default instance. The dispatch
 * method i serves new instances, a builder from MessageTypeFactory code 1, the field table and a
 * parser built once under double-checked locking.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class Envelope extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int CLIENT_FIELD_NUMBER = 1;
    private static final Envelope DEFAULT_INSTANCE;
    public static final int DATA_FIELD_NUMBER = 3;
    public static final int EXPIRES_FIELD_NUMBER = 5;
    public static final int NODE_FIELD_NUMBER = 10;
    /**
     * Stays null until the first GET_PARSER request creates the parser.
     */
    private static volatile Parser PARSER = null;
    public static final int PING_FIELD_NUMBER = 7;
    public static final int PONG_FIELD_NUMBER = 8;
    public static final int SESSION_FIELD_NUMBER = 9;
    public static final int SUBS_FIELD_NUMBER = 4;
    public static final int TTL_FIELD_NUMBER = 6;
    public static final int VERSION_FIELD_NUMBER = 2;
    private boolean expires_;
    private int ping_;
    private boolean pong_;
    private int ttl_;
    /**
     * Starts as an empty map rather than null; the layout for its entries comes from
     * NodeFieldHolder.nodeFieldInfo.
     */
    private MapFieldLite<String, Peer> subs_ = MapFieldLite.emptyMapField();
    private String client_ = "";
    private String version_ = "";
    private ByteString data_ = ByteString.EMPTY;
    private String session_ = "";
    private String node_ = "";

    static {
        Envelope envelope = new Envelope();
        DEFAULT_INSTANCE = envelope;
        GeneratedMessageLite.registerDefaultInstance(Envelope.class, envelope);
    }

    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object i(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Envelope();
            case NEW_BUILDER:
                return new MessageTypeFactory(1);
            case BUILD_MESSAGE_INFO:
                // The names appear in field-number order, from client_ (1) through node_ (10). The
                // map's entry value sits directly after subs_ (4). The positions must stay in step
                // with the field numbers declared above.
                Object[] objArr = {"client_", "version_", "data_", "subs_", NodeFieldHolder.nodeFieldInfo, "expires_", "ttl_", "ping_", "pong_", "session_", "node_"};
                Envelope envelope = DEFAULT_INSTANCE;
                return new RawMessageInfo(envelope, "", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Envelope.class) {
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
