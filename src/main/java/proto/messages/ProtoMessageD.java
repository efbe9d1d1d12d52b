/*
 * Message class with three int fields plus paired ByteStringList and String list fields. Its
 * default instance is registered with AbstractMessage during class initialization. For code 5,
 * dynamicMethod returns new MessageBuilder(5), which selects ProtoMessageD's own default instance.
 * Code 3 builds a RawMessageInfo that names ProtoMessageDVerifier and SharedVerifier.
 */
package proto.messages;

public final class ProtoMessageD extends AbstractMessage<ProtoMessageD, MessageBuilder> implements MessageLite {
    private static final ProtoMessageD DEFAULT_INSTANCE;
    private int zzb;
    private int zze;
    private int zzf;
    private int zzk;
    private ByteStringList zzg = ByteStringEmpty.EMPTY;
    /**
     * Initialized after the field above, so both begin as the same ByteStringEmpty.EMPTY
     * reference.
     */
    private ByteStringList zzh = zzg;
    private ProtoList<String> zzi = (ProtoList<String>) (ProtoList) ObjectProtoList.EMPTY;
    /**
     * Likewise starts as the same shared empty list as the field above.
     */
    private ProtoList<String> zzj = zzi;

    static {
        ProtoMessageD protoMessageD = new ProtoMessageD();
        DEFAULT_INSTANCE = protoMessageD;
        AbstractMessage.registerDefaultInstance(ProtoMessageD.class, protoMessageD);
    }

    public static ProtoMessageD getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Code 6 maps to case 5 after subtracting one; code 2 and unknown codes return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ProtoMessageDVerifier.instance, "", "", "", "", "", SharedVerifier.instance});
            case 3:
                return new ProtoMessageD();
            case 4:
                return new MessageBuilder(5);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
