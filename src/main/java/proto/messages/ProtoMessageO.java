package proto.messages;

/**
 * A message type with one shared instance, made at class load and always returned by
 * getDefaultInstance.
 */
public final class ProtoMessageO implements MessageLite {
    private static final ProtoMessageO DEFAULT_INSTANCE = new ProtoMessageO();

    public static ProtoMessageO getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
