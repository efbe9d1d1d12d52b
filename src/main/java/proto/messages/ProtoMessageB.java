/*
 * Message class with three int fields and two repeated EntryMessage lists. Its default instance is
 * registered with AbstractMessage during class initialization. dynamicMethod returns that instance
 * for code 6, a new instance for 4, a ProtoMessageBuilder(11) for 5, and for code 3 a
 * RawMessageInfo naming EntryMessage and ProtoMessageBVerifier.
 */
package proto.messages;

public final class ProtoMessageB extends AbstractMessage<ProtoMessageB, ProtoMessageBuilder> implements MessageLite {
    private static final ProtoMessageB DEFAULT_INSTANCE;
    private int zzb;
    private int zze;
    private int zzh;
    private ProtoList<EntryMessage> zzf = (ProtoList<EntryMessage>) (ProtoList) ObjectProtoList.EMPTY;
    /**
     * Initialized after the field above, so both start out as the same shared empty list
     * reference.
     */
    private ProtoList<EntryMessage> zzg = zzf;

    static {
        ProtoMessageB protoMessageB = new ProtoMessageB();
        DEFAULT_INSTANCE = protoMessageB;
        AbstractMessage.registerDefaultInstance(ProtoMessageB.class, protoMessageB);
    }

    public static ProtoMessageB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The code is shifted down by one: code 6 maps to case 5 and code 2 or any unknown code
        // yields null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoMessageBVerifier.instance, "", EntryMessage.class, "", EntryMessage.class, ""});
            case 3:
                return new ProtoMessageB();
            case 4:
                return new ProtoMessageBuilder(11);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
