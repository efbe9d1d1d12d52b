/*
 * ListenerSet event that casts each listener to TaskTarget and calls onCountUpdate or
 * onOffsetUpdate, fixed by which constructor built it.
 */
package app.dispatch;

import com.google.android.exoplayer2.util.ListenerSet;

public final class HandlerAction implements ListenerSet.Event {
    // Selects which callback is dispatched to the target.
    public final int variant;

    @Override
    public final void invoke(Object object) {
        switch (this.variant) {
            case 0:
                ((TaskTarget) object).onCountUpdate();
                return;
            default:
                ((TaskTarget) object).onOffsetUpdate();
                return;
        }
    }

    /**
     * The int-then-long parameter order fixes variant 0, so invoke calls onCountUpdate.
     */
    public HandlerAction(TaskTarget.EventInfo info, int count, long value) {
        this.variant = 0;
    }

    /**
     * The long-then-int order fixes variant 1, routing invoke to onOffsetUpdate.
     */
    public HandlerAction(TaskTarget.EventInfo info, long value, int count) {
        this.variant = 1;
    }
}
