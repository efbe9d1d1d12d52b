package proto.messages;

/**
 * An InstanceFactory exposing a single instance built at class load.
 */
public final class ProtoMessageCThirdVerifier implements InstanceFactory {
    public static final InstanceFactory instance = new ProtoMessageCThirdVerifier();
}
