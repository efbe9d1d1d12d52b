package proto.messages;

/**
 * An empty final class with no fields and no methods.
 */
public final class RepeatedItem {
}
