/*
 * Exposes a single shared InstanceFactoryD through the static instance field.
 */
package proto.messages;

public final class InstanceFactoryD implements InstanceFactory {
    public static final InstanceFactory instance = new InstanceFactoryD();
}
