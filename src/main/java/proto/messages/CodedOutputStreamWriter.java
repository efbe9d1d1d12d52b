/*
 * A writer that keeps the CodedOutputStream passed to its constructor, and that Schema.writeTo
 * takes.
 */
package proto.messages;

public final class CodedOutputStreamWriter {
    public final CodedOutputStream output;

    public CodedOutputStreamWriter(CodedOutputStream output) {
        this.output = output;
    }
}
