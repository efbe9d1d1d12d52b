package proto.messages;

/**
 * A builder that always starts from ProtoMessageC's default instance, whatever int it receives.
 */
public final class ProtoMessageCBuilder extends MessageBuilderBase<ProtoMessageC, ProtoMessageCBuilder> {
    public ProtoMessageCBuilder(int i) {
        super(ProtoMessageC.getDefaultInstance());
    }
}
