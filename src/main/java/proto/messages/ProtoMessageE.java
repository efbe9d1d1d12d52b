/*
 * Message class with four int fields and two repeated RepeatedItem lists. Its default instance is
 * registered with AbstractMessage during class initialization. Code 3 builds a RawMessageInfo
 * naming two ProtoMessageE verifiers, RepeatedItem and SharedVerifier. Code 5 gives new
 * MessageBuilder(13), which selects ProtoMessageE's own default instance.
 */
package proto.messages;

public final class ProtoMessageE extends AbstractMessage<ProtoMessageE, MessageBuilder> implements MessageLite {
    private static final ProtoMessageE DEFAULT_INSTANCE;
    private int zzb;
    private int zze;
    private int zzf;
    private int zzi;
    private ProtoList<RepeatedItem> zzg = (ProtoList<RepeatedItem>) (ProtoList) ObjectProtoList.EMPTY;
    /**
     * Initialized after the field above, so both start as the same shared empty list.
     */
    private ProtoList<RepeatedItem> zzh = zzg;

    static {
        ProtoMessageE protoMessageE = new ProtoMessageE();
        DEFAULT_INSTANCE = protoMessageE;
        AbstractMessage.registerDefaultInstance(ProtoMessageE.class, protoMessageE);
    }

    public static ProtoMessageE getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Subtracting one maps code 6 to case 5, returning the default instance; code 2 and
        // unknown codes return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoMessageEFirstVerifier.instance, "", ProtoMessageESecondVerifier.instance, "", RepeatedItem.class, "", RepeatedItem.class, "", SharedVerifier.instance});
            case 3:
                return new ProtoMessageE();
            case 4:
                return new MessageBuilder(13);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
