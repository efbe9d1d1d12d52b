package proto.messages;

import java.io.IOException;

/**
 * Per-type operations on a message object: writing it, measuring its size, testing equality and
 * hashing. writeTo may throw IOException.
 */
public interface Schema {
    void writeTo(Object message, CodedOutputStreamWriter writer) throws IOException;

    int serializedSizeOf(Object message);

    boolean isEqual(Object message, Object other);

    int hashCodeOf(Object message);
}
