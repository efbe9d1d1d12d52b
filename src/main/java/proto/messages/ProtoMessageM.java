package proto.messages;

/**
 * A message type with one instance, built at class load, which getDefaultInstance returns every
 * time.
 */
public final class ProtoMessageM implements MessageLite {
    private static final ProtoMessageM DEFAULT_INSTANCE = new ProtoMessageM();

    public static ProtoMessageM getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
