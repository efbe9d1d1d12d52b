package proto.messages;

/**
 * A builder base that keeps the default message it was made with. mergeFrom always throws
 * UnsupportedOperationException, so subclasses such as ProtoMessageBuilder carry only that
 * default.
 */
public abstract class MessageBuilderBase<MessageType, BuilderType> implements AbstractBuilder {
    public final MessageLite defaultInstance;

    public MessageBuilderBase(MessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    public void mergeFrom(AbstractMessage message) {
        throw new UnsupportedOperationException();
    }
}
