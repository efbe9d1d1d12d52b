/*
 * Builder whose superclass gets a default message chosen by an int code. Codes 1 to 13 each pick
 * one ProtoMessage class, and any other code uses DefaultMessageBuilder's instance.
 */
package proto.messages;

public final class MessageBuilder extends MessageBuilderBase<DefaultMessageBuilder, MessageBuilder> {
    public MessageBuilder(int i) {
        // Tracing the chain: 1 gives ProtoMessageF, 5 gives ProtoMessageD, 12 gives ProtoMessageP
        // and 13 gives ProtoMessageE. 5 and 13 match what ProtoMessageD and ProtoMessageE request,
        // while 0 or 14 reach DefaultMessageBuilder.getDefaultInstance().
        super(i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? i != 8 ? i != 9 ? i != 10 ? i != 11 ? i != 12 ? i != 13 ? DefaultMessageBuilder.getDefaultInstance() : ProtoMessageE.getDefaultInstance() : ProtoMessageP.getDefaultInstance() : ProtoMessageO.getDefaultInstance() : ProtoMessageN.getDefaultInstance() : ProtoMessageM.getDefaultInstance() : ProtoMessageL.getDefaultInstance() : ProtoMessageK.getDefaultInstance() : ProtoMessageJ.getDefaultInstance() : ProtoMessageD.getDefaultInstance() : ProtoMessageI.getDefaultInstance() : ProtoMessageH.getDefaultInstance() : ProtoMessageG.getDefaultInstance() : ProtoMessageF.getDefaultInstance());
    }
}
