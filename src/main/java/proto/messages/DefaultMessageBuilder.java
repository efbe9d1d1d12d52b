/*
 * A message type with one shared instance, made when the class loads and returned by
 * getDefaultInstance.
 */
package proto.messages;

public final class DefaultMessageBuilder implements MessageLite {
    private static final DefaultMessageBuilder DEFAULT_INSTANCE = new DefaultMessageBuilder();

    public static DefaultMessageBuilder getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
