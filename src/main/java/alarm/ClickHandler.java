/*
 * Routes clicks for two different views through one class. Kind 1, set by the RadioPlayerView
 * constructor, refreshes that player's radio. Kind 0, set by the AlarmFragment constructor, starts
 * an AlarmSyncCoroutine through AlarmScheduler.launchAsync. Each constructor pairs a kind with its
 * matching target type, which is what makes the cast in onClick hold.
 */
package alarm;

import android.view.View;

import com.obsanex.onairradio.ui.view.RadioPlayerView;

import app.alarm.AlarmScheduler;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener
{
    public final int kind;
    /**
     * Typed only as Object; onClick casts it according to kind.
     */
    public final Object target;
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                final RadioPlayerView radioPlayerView = (RadioPlayerView)this.target;
                final RadioPlayerView.Companion companion = RadioPlayerView.Companion;
                Intrinsics.checkNotNullParameter(radioPlayerView, "this$0");
                radioPlayerView.refreshRadio();
                return;
            }
            case 0: {
                final AlarmFragment alarmFragment = (AlarmFragment)this.target;
                final AlarmFragment.Companion companion = AlarmFragment.Companion;
                Intrinsics.checkNotNullParameter(alarmFragment, "this$0");
                AlarmScheduler.launchAsync(new AlarmSyncCoroutine(alarmFragment));
                return;
            }
        }
    }
    
    public ClickHandler(final RadioPlayerView target) {
        this.kind = 1;
        this.target = target;
    }
    
    public ClickHandler(final AlarmFragment target) {
        this.kind = 0;
        this.target = target;
    }
}
