/*
 * A marker interface implemented by the verifier classes, each of which exposes one shared
 * instance.
 */
package proto.messages;

public interface InstanceFactory {
}
