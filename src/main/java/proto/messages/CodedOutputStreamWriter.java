package proto.messages;

public final class CodedInputReader {
    public final CodedInputStream input;

    public CodedInputReader(CodedInputStream input) {
        this.input = input;
    }
}
