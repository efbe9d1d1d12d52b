/*
 * A marker interface for the message types that have shared default instances.
 */
package proto.messages;

public interface MessageLite {
}
