/*
 * Message class with twelve int fields and one boolean. Its default instance is registered with
 * AbstractMessage during class initialization. For code 3, dynamicMethod builds a RawMessageInfo
 * whose array carries five ProtoMessageC verifiers and InstanceFactoryA.instance. Code 4 gives a
 * new instance, 5 a ProtoMessageCBuilder(0) and 6 the shared default.
 */
package proto.messages;

public final class ProtoMessageC extends AbstractMessage<ProtoMessageC, ProtoMessageCBuilder> implements MessageLite {
    private static final ProtoMessageC DEFAULT_INSTANCE;
    private int zzb;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    private int zzj;
    private int zzk;
    private int zzl;
    private int zzm;
    private int zzn;
    private int zzo;
    private boolean zzp;

    static {
        ProtoMessageC protoMessageC = new ProtoMessageC();
        DEFAULT_INSTANCE = protoMessageC;
        AbstractMessage.registerDefaultInstance(ProtoMessageC.class, protoMessageC);
    }

    public static ProtoMessageC getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Subtracting one maps codes 1 to 6 onto cases 0 to 5; code 2 and anything else return
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // The verifiers and factory sit at fixed positions in this array, so their order
                // must stay as written.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ProtoMessageCFirstVerifier.instance, "", ProtoMessageCSecondVerifier.instance, "", ProtoMessageCThirdVerifier.instance, "", ProtoMessageCFourthVerifier.instance, "", InstanceFactoryA.instance,
                        "", ProtoMessageCFifthVerifier.instance, "", "", "", ""});
            case 3:
                return new ProtoMessageC();
            case 4:
                return new ProtoMessageCBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
