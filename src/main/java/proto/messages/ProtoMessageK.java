package proto.messages;

/**
 * A message type with a single instance, created when the class loads and returned by
 * getDefaultInstance.
 */
public final class ProtoMessageK implements MessageLite {
    private static final ProtoMessageK DEFAULT_INSTANCE = new ProtoMessageK();

    public static ProtoMessageK getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
