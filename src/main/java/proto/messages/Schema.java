package proto.messages;

import java.io.IOException;

public interface Schema {
    void writeTo(Object message, CodedInputReader writer) throws IOException;

    int serializedSizeOf(Object message);

    boolean isEqual(Object message, Object other);

    int hashCodeOf(Object message);
}
