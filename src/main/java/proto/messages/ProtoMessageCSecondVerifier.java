package proto.messages;

/**
 * An InstanceFactory whose one shared instance is created when the class loads.
 */
public final class ProtoMessageCSecondVerifier implements InstanceFactory {
    public static final InstanceFactory instance = new ProtoMessageCSecondVerifier();
}
