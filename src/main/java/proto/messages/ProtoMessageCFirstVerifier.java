package proto.messages;

/**
 * An InstanceFactory exposing one shared instance, made once at class load.
 */
public final class ProtoMessageCFirstVerifier implements InstanceFactory {
    public static final InstanceFactory instance = new ProtoMessageCFirstVerifier();
}
