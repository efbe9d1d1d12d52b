package proto.messages;

/**
 * Holds a message's default instance, an info string and an object array, all fixed at
 * construction. The array is kept as passed, so later changes to it show here.
 */
public final class RawMessageInfo {
    public final MessageDefaultInstance defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(MessageDefaultInstance defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
