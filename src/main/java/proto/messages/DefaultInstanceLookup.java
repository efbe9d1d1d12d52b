/*
 * Creates an instance through the class's no-argument constructor and rethrows any reflective
 * failure as an IllegalStateException.
 */
package proto.messages;

public final class DefaultInstanceLookup {
    public static <T> T newInstance(Class<T> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
