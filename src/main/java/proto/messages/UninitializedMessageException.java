package proto.messages;

/**
 * A runtime exception for messages that are missing required fields. The int constructor gives a
 * fixed message for any value except 2, which gives a null message.
 */
public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException(int i) {
        super(i != 2 ? "Message was missing required fields.  (Lite runtime could not determine which fields were missing)." : null);
    }

    public UninitializedMessageException(String str) {
        super(str);
    }
}
