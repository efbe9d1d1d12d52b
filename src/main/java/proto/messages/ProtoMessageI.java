package proto.messages;

/**
 * A message type with a single static instance, which getDefaultInstance always hands back.
 */
public final class ProtoMessageI implements MessageLite {
    private static final ProtoMessageI DEFAULT_INSTANCE = new ProtoMessageI();

    public static ProtoMessageI getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
