package proto.messages;

/**
 * A message type whose single instance is created on class load and returned by
 * getDefaultInstance.
 */
public final class ProtoMessageN implements MessageLite {
    private static final ProtoMessageN DEFAULT_INSTANCE = new ProtoMessageN();

    public static ProtoMessageN getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
