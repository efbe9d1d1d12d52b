/*
 * Receives the time chosen in the wake-up picker. It schedules the alarm for that hour and minute,
 * then checks the alarm toggle and updates the fragment's time text.
 */
package alarm;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import app.alarm.AlarmScheduler;
import app.databinding.AlarmBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener
{
    public final AlarmFragment owner;
    
    @Override
    public final void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {
        final AlarmFragment owner = this.owner;
        final AlarmFragment.Companion companion = AlarmFragment.Companion;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        final Context context = owner.getContext();
        // Nothing is scheduled when getContext() returns null.
        if (context != null) {
            // Scheduling happens before any view update, so a missing binding below throws only
            // after the alarm is already set.
            AlarmScheduler.scheduleAlarm(context, hourOfDay, minute);
            final AlarmBinding binding = owner.binding;
            if (binding != null) {
                // Checks the toggle to match the alarm just set; updateTimeText then shows the
                // same hour and minute.
                binding.alarmToggle.setChecked(true);
                owner.updateTimeText(hourOfDay, minute);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
    
    public TimePickerListener(final AlarmFragment owner) {
        this.owner = owner;
    }
}
