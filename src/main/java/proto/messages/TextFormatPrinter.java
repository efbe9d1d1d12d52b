package proto.messages;

/**
 * A static print entry point that takes a message, an output builder and an indent level.
 */
public final class TextFormatPrinter {
    public static void print(Object message, StringBuilder sb, int indent) {
    }
}
