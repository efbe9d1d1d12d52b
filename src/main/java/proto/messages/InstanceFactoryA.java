/*
 * Holds one shared InstanceFactoryA in a static field, which ProtoMessageC places in its message
 * info array.
 */
package proto.messages;

public final class InstanceFactoryA implements InstanceFactory {
    public static final InstanceFactory instance = new InstanceFactoryA();
}
