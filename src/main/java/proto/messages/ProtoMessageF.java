package proto.messages;

/**
 * A message type with one instance, built at class load, which getDefaultInstance always returns.
 */
public final class ProtoMessageF implements MessageLite {
    private static final ProtoMessageF DEFAULT_INSTANCE = new ProtoMessageF();

    public static ProtoMessageF getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
