package proto.messages;

/**
 * An InstanceFactory whose single shared instance is created on class load.
 */
public final class ProtoMessageEFirstVerifier implements InstanceFactory {
    public static final InstanceFactory instance = new ProtoMessageEFirstVerifier();
}
