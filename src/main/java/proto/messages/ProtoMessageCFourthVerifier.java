package proto.messages;

/**
 * An InstanceFactory with a single static instance, created on class load.
 */
public final class ProtoMessageCFourthVerifier implements InstanceFactory {
    public static final InstanceFactory instance = new ProtoMessageCFourthVerifier();
}
