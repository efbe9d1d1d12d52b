/*
 * ListenerSet event that, when invoked for a listener, casts it to TaskTarget and runs one of two
 * fixed callback sequences chosen by variant; a listener of any other type makes the cast throw
 * ClassCastException.
 */
package app.dispatch;

import config.Config;
import context.Context2;
import com.google.android.exoplayer2.util.ListenerSet;

public final class BatchCloseAction implements ListenerSet.Event {
    // Selects which group of callbacks is dispatched to the target.
    public final int variant;

    @Override
    public final void invoke(Object object) {
        // Variant 0 runs the primary pair, and any other value, negatives included, falls to
        // default for the secondary pair; both paths end with onConfigChanged.
        switch (this.variant) {
            case 0: {
                TaskTarget target = (TaskTarget) object;
                target.onPrimaryConfigChanged();
                target.onPrimaryConfigApplied();
                target.onConfigChanged();
                return;
            }
            default: {
                TaskTarget target = (TaskTarget) object;
                target.onSecondaryConfigChanged();
                target.onSecondaryConfigApplied();
                target.onConfigChanged();
                return;
            }
        }
    }

    public BatchCloseAction(TaskTarget.EventInfo info, Config config, Context2 context, int variant) {
        this.variant = variant;
    }
}
