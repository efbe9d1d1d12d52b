/*
 * The base for messages, with a public memoized hash and abstract accessors for the memoized
 * serialized size.
 */
package proto.messages;

public abstract class AbstractMessageBase<MessageType, BuilderType> implements MessageDefaultInstance {
    public int memoizedHashCode;

    abstract int getMemoizedSerializedSize();

    abstract void setMemoizedSerializedSize(int i);
}
