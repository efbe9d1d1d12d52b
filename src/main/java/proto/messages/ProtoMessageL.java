package proto.messages;

/**
 * A message type whose shared instance is made once at class load and always returned by
 * getDefaultInstance.
 */
public final class ProtoMessageL implements MessageLite {
    private static final ProtoMessageL DEFAULT_INSTANCE = new ProtoMessageL();

    public static ProtoMessageL getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
