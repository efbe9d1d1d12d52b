package proto.messages;

public class CodedInputStream {
    public CodedInputReader reader;
}
