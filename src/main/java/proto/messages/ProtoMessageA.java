/*
 * Message class with one int, two boolean, one String and one EmbeddedMessage field. Its single
 * default instance is created and registered with AbstractMessage during class initialization.
 * dynamicMethod answers the numbered requests with that instance, a new instance, a
 * ProtoMessageBuilder or a RawMessageInfo.
 */
package proto.messages;

public final class ProtoMessageA extends AbstractMessage<ProtoMessageA, ProtoMessageBuilder> implements MessageLite {
    private static final ProtoMessageA DEFAULT_INSTANCE;
    private int zzb;
    private boolean zzf;
    private EmbeddedMessage zzg;
    private boolean zzh;
    private String zze = "";

    static {
        ProtoMessageA protoMessageA = new ProtoMessageA();
        DEFAULT_INSTANCE = protoMessageA;
        AbstractMessage.registerDefaultInstance(ProtoMessageA.class, protoMessageA);
    }

    public static ProtoMessageA getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The code is shifted down by one, so code 6 reaches case 5 and returns DEFAULT_INSTANCE,
        // while code 2 and unknown codes return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // A new RawMessageInfo is built on every code 3 request, pairing the default
                // instance with a fixed object array.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoMessageA();
            case 4:
                return new ProtoMessageBuilder(3);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
