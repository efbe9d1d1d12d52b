/*
 * An output stream holding a public CodedOutputStreamWriter field named wrapper.
 */
package proto.messages;

public class CodedOutputStream {
    public CodedOutputStreamWriter wrapper;
}
