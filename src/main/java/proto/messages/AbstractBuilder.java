/*
 * A marker interface for message builders, returned by newBuilderForType and implemented by
 * MessageBuilderBase.
 */
package proto.messages;

public interface AbstractBuilder {
}
