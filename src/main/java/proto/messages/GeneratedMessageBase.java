/*
 * Extends AbstractMessage with a public ExtensionSet field and the MessageLite interface. Its
 * constructor reads ExtensionSet.defaultValue and then throws.
 */
package proto.messages;

public abstract class GeneratedMessageBase<MessageType extends GeneratedMessageBase<MessageType, BuilderType>, BuilderType extends MessageBuilderBase<?, BuilderType>>
        extends AbstractMessage<MessageType, BuilderType> implements MessageLite {
    public ExtensionSet extensions;

    public GeneratedMessageBase() {
        int defaultValue = ExtensionSet.defaultValue;
        throw null;
    }
}
