/*
 * Exposes a single shared InstanceFactoryC through the static instance field.
 */
package proto.messages;

public final class InstanceFactoryC implements InstanceFactory {
    public static final InstanceFactory instance = new InstanceFactoryC();
}
