package proto.messages;

/**
 * An InstanceFactory exposing one shared instance, built once when the class loads.
 */
public final class ProtoMessageESecondVerifier implements InstanceFactory {
    public static final InstanceFactory instance = new ProtoMessageESecondVerifier();
}
