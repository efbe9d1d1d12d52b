/*
 * ListenerSet event that casts each listener to TaskTarget and calls onStatsUpdate or
 * onUsageUpdate, as variant selects.
 */
package app.dispatch;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ClosingAction implements ListenerSet.Event {
    // Selects which callback is dispatched to the target.
    public final int variant;

    @Override
    public final void invoke(Object object) {
        // Only 0 selects onStatsUpdate; every other value, negatives included, selects
        // onUsageUpdate.
        switch (this.variant) {
            case 0:
                ((TaskTarget) object).onStatsUpdate();
                return;
            default:
                ((TaskTarget) object).onUsageUpdate();
                return;
        }
    }

    public ClosingAction(TaskTarget.EventInfo info, int count, long first, long second, int variant) {
        this.variant = variant;
    }
}
