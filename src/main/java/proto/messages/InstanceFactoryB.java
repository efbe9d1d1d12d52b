/*
 * Exposes a single shared InstanceFactoryB through the static instance field.
 */
package proto.messages;

public final class InstanceFactoryB implements InstanceFactory {
    public static final InstanceFactory instance = new InstanceFactoryB();
}
