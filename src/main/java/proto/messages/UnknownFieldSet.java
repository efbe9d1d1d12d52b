package proto.messages;

public final class UnknownFieldSet {
    /**
     * Holds one shared instance, DEFAULT_INSTANCE, created when the class loads.
     */
    public static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet();
}
