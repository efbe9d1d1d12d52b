/*
 * An empty final class with no fields, no methods and no subclasses.
 */
package proto.messages;

public final class EntryMessage {
}
