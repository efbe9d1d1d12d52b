package proto.messages;

/**
 * A message type whose only instance, built at class load, is returned by getDefaultInstance every
 * time.
 */
public final class ProtoMessageP implements MessageLite {
    private static final ProtoMessageP DEFAULT_INSTANCE = new ProtoMessageP();

    public static ProtoMessageP getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
