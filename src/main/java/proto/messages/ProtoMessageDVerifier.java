package proto.messages;

/**
 * An InstanceFactory with one static shared instance, made at class load.
 */
public final class ProtoMessageDVerifier implements InstanceFactory {
    public static final InstanceFactory instance = new ProtoMessageDVerifier();
}
