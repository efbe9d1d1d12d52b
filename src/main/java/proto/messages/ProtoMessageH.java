package proto.messages;

/**
 * A message type with one shared instance, made when the class loads and returned by
 * getDefaultInstance.
 */
public final class ProtoMessageH implements MessageLite {
    private static final ProtoMessageH DEFAULT_INSTANCE = new ProtoMessageH();

    public static ProtoMessageH getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
