package proto.messages;

public class ParseFailureException extends RuntimeException {
    public ParseFailureException(int i) {
        super(i != 2 ? "Message was missing required fields.  (Lite runtime could not determine which fields were missing)." : null);
    }

    public ParseFailureException(String str) {
        super(str);
    }
}
