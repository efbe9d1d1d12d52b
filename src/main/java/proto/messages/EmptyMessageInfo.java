/*
 * Implements the three MessageInfo queries with methods that each end by throwing instead of
 * returning a value.
 */
package proto.messages;

public final class EmptyMessageInfo implements MessageInfo {
    @Override
    public final boolean isInitialized() {
        throw null;
    }

    @Override
    public final MessageDefaultInstance getDefaultInstance() {
        throw null;
    }

    @Override
    public final int getSerializedSize() {
        throw null;
    }
}
