/*
 * An empty final class that holds no state and declares no methods.
 */
package proto.messages;

public final class EmbeddedMessage {
}
