/*
 * Declares the three queries a message info answers: default instance, serialized size and
 * initialization.
 */
package proto.messages;

public interface MessageInfo {
    MessageDefaultInstance getDefaultInstance();

    int getSerializedSize();

    boolean isInitialized();
}
