package proto.messages;

/**
 * A message type whose only instance is created at class load and always returned by
 * getDefaultInstance.
 */
public final class ProtoMessageG implements MessageLite {
    private static final ProtoMessageG DEFAULT_INSTANCE = new ProtoMessageG();

    public static ProtoMessageG getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
