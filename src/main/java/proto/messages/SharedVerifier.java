package proto.messages;

/**
 * An InstanceFactory with one shared instance, created when the class loads.
 */
public final class SharedVerifier implements InstanceFactory {
    public static final InstanceFactory instance = new SharedVerifier();
}
