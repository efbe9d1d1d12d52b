package proto.messages;

/**
 * A message type whose one instance, built at class load, is what getDefaultInstance always
 * returns.
 */
public final class ProtoMessageJ implements MessageLite {
    private static final ProtoMessageJ DEFAULT_INSTANCE = new ProtoMessageJ();

    public static ProtoMessageJ getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
