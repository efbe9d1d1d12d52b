package proto.messages;

/**
 * The default is ProtoMessageB when given 11 and ProtoMessageA for any other int, so 3 gives A.
 */
public final class ProtoMessageBuilder extends MessageBuilderBase<ProtoMessageA, ProtoMessageBuilder> {
    public ProtoMessageBuilder(int i) {
        super(i != 11 ? ProtoMessageA.getDefaultInstance() : ProtoMessageB.getDefaultInstance());
    }
}
