/*
 * The message contract: serialized size, the default instance for the type, and a new builder for
 * that type.
 */
package proto.messages;

public interface MessageDefaultInstance {
    int getSerializedSize();

    MessageDefaultInstance getDefaultInstanceForType();

    AbstractBuilder newBuilderForType();
}
