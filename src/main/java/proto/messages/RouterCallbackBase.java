package proto.messages;

/**
 * An abstract base with no members, so subclasses inherit nothing from it.
 */
public abstract class RouterCallbackBase {
}
