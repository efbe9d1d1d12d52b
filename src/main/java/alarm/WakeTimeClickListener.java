/*
 * Opens a 24-hour time picker on click, starting at the hour and minute captured when the listener
 * was built, and hands the result to a TimePickerListener for the same fragment.
 */
package alarm;

import android.app.TimePickerDialog;
import android.view.View;

import com.obsanex.onairradio.R;

import kotlin.jvm.internal.Intrinsics;

public final class WakeTimeClickListener implements View.OnClickListener
{
    public final AlarmFragment fragment;
    public final int hour;
    public final int minute;
    
    @Override
    public final void onClick(final View view) {
        final AlarmFragment fragment = this.fragment;
        final int hour = this.hour;
        final int minute = this.minute;
        final AlarmFragment.Companion companion = AlarmFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // true selects 24-hour mode; hour and minute only set the picker's starting position, not
        // the alarm.
        final TimePickerDialog timePickerDialog = new TimePickerDialog(fragment.getActivity(), new TimePickerListener(fragment), hour, minute, true);
        timePickerDialog.setTitle(fragment.getString(R.string.select_wake_up_time));
        timePickerDialog.show();
    }
    
    public WakeTimeClickListener(final AlarmFragment fragment, final int hour, final int minute) {
        this.fragment = fragment;
        this.hour = hour;
        this.minute = minute;
    }
}
