package proto.messages;

/**
 * An InstanceFactory whose single shared instance is built when the class loads.
 */
public final class ProtoMessageCFifthVerifier implements InstanceFactory {
    public static final InstanceFactory instance = new ProtoMessageCFifthVerifier();
}
