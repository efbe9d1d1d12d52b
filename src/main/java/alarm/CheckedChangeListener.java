/*
 * Handles every check change on the alarm screen through one class, with kind choosing the
 * behaviour: 0 turns the scheduled alarm on or off, 1 switches weekly repeat, 2 to 7 toggle Monday
 * to Saturday, and any other value toggles Sunday. Day kinds hand off to AlarmFragment.toggleDay.
 * Kind 1 edits the fragment's daysMask, saves it through App.getPrefs() and updates the day
 * toggles in the fragment's binding. The fragment owns all of this state; the listener holds only
 * kind and the fragment reference.
 */
package alarm;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.obsanex.onairradio.App;

import app.alarm.AlarmScheduler;
import app.databinding.AlarmBinding;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Selects the branch in onCheckedChanged. For 2 to 7 it equals the Calendar constant of the
     * day toggled, but 1 is the repeat control, so Sunday, whose Calendar value is 1, is handled
     * by the default branch.
     */
    public final int kind;
    /**
     * Owner of daysMask and binding, which the branches read and write.
     */
    public final AlarmFragment fragment;
    
    /**
     * Every kind stores the fragment the same way, since the switch has only its default branch.
     */
    public CheckedChangeListener(AlarmFragment fragment, int kind) {
        this.kind = kind;
        switch(kind) {
            default:
                this.fragment = fragment;
                return;
        }
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0: {
                final Fragment fragment = this.fragment;
                final AlarmFragment.Companion companion = AlarmFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final Context context = fragment.getContext();
                // When getContext() returns null, the switch change never reaches the scheduler.
                if (context != null) {
                    // Checked reschedules the alarm through AlarmScheduler, and unchecked cancels
                    // it.
                    if (checked) {
                        AlarmScheduler.rescheduleAlarm(context);
                    }
                    else {
                        AlarmScheduler.cancelAlarm(context);
                    }
                }
                return;
            }
            case 7: {
                final AlarmFragment alarmFragment = this.fragment;
                final AlarmFragment.Companion companion = AlarmFragment.Companion;
                Intrinsics.checkNotNullParameter(alarmFragment, "this$0");
                // Calendar.SATURDAY is 7, matching this case's kind.
                alarmFragment.toggleDay(Calendar.SATURDAY, checked);
                return;
            }
            case 6: {
                final AlarmFragment alarmFragment = this.fragment;
                final AlarmFragment.Companion companion = AlarmFragment.Companion;
                Intrinsics.checkNotNullParameter(alarmFragment, "this$0");
                alarmFragment.toggleDay(Calendar.FRIDAY, checked);
                return;
            }
            case 5: {
                final AlarmFragment alarmFragment = this.fragment;
                final AlarmFragment.Companion companion = AlarmFragment.Companion;
                Intrinsics.checkNotNullParameter(alarmFragment, "this$0");
                alarmFragment.toggleDay(Calendar.THURSDAY, checked);
                return;
            }
            case 4: {
                final AlarmFragment alarmFragment = this.fragment;
                final AlarmFragment.Companion companion = AlarmFragment.Companion;
                Intrinsics.checkNotNullParameter(alarmFragment, "this$0");
                alarmFragment.toggleDay(Calendar.WEDNESDAY, checked);
                return;
            }
            case 3: {
                final AlarmFragment alarmFragment = this.fragment;
                final AlarmFragment.Companion companion = AlarmFragment.Companion;
                Intrinsics.checkNotNullParameter(alarmFragment, "this$0");
                alarmFragment.toggleDay(Calendar.TUESDAY, checked);
                return;
            }
            case 2: {
                final AlarmFragment alarmFragment = this.fragment;
                final AlarmFragment.Companion companion = AlarmFragment.Companion;
                Intrinsics.checkNotNullParameter(alarmFragment, "this$0");
                alarmFragment.toggleDay(Calendar.MONDAY, checked);
                return;
            }
            case 1: {
                final AlarmFragment alarmFragment = this.fragment;
                final AlarmFragment.Companion companion = AlarmFragment.Companion;
                Intrinsics.checkNotNullParameter(alarmFragment, "this$0");
                CheckBox box;
                if (checked) {
                    // Turning repeat on starts from the current mask and ORs in Monday's flag, so
                    // days already set stay set, and a mask that already has Monday is unchanged.
                    final int daysMask = alarmFragment.daysMask;
                    // index 2 is Calendar.MONDAY
                    final Integer mondayFlag = AlarmScheduler.DAY_FLAG.get(Calendar.MONDAY);
                    // Fails fast if DAY_FLAG holds no entry for Monday, before the value is
                    // unboxed.
                    Intrinsics.checkNotNullExpressionValue(mondayFlag, "DAY_FLAG[Calendar.MONDAY]");
                    alarmFragment.daysMask = daysMask | mondayFlag;
                    // daysMask is updated first, so the saved repeat flag matches the fragment's
                    // field.
                    App.getPrefs().setRepeatFlag(alarmFragment.daysMask);
                    final AlarmBinding binding = alarmFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Turning repeat on shows the day row with Monday
                    // pre-checked.
                    binding.repeatDays.setVisibility(View.VISIBLE);
                    final AlarmBinding binding2 = alarmFragment.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    box = binding2.mondayToggle;
                    // box and checked carry the last toggle and its state to the shared setChecked
                    // call after the branches; here Monday ends checked.
                    checked = true;
                }
                else {
                    // Turning repeat off clears every day: the mask becomes 0, and that 0 is saved
                    // before the toggles are reset.
                    alarmFragment.daysMask = 0;
                    App.getPrefs().setRepeatFlag(alarmFragment.daysMask);
                    final AlarmBinding binding3 = alarmFragment.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // INVISIBLE, not GONE, so the hidden row keeps its space in the layout.
                    binding3.repeatDays.setVisibility(View.INVISIBLE);
                    final AlarmBinding binding4 = alarmFragment.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Each day toggle is unchecked in turn, Monday to Saturday here and Sunday
                    // through the shared call below.
                    binding4.mondayToggle.setChecked(false);
                    final AlarmBinding binding5 = alarmFragment.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding5.tuesdayToggle.setChecked(false);
                    final AlarmBinding binding6 = alarmFragment.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding6.wednesdayToggle.setChecked(false);
                    final AlarmBinding binding7 = alarmFragment.binding;
                    if (binding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding7.thursdayToggle.setChecked(false);
                    final AlarmBinding binding8 = alarmFragment.binding;
                    if (binding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding8.fridayToggle.setChecked(false);
                    final AlarmBinding binding9 = alarmFragment.binding;
                    if (binding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding9.saturdayToggle.setChecked(false);
                    final AlarmBinding binding10 = alarmFragment.binding;
                    if (binding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    box = binding10.sundayToggle;
                    checked = false;
                }
                // CompoundButton notifies any listener set on this box when its state actually
                // changes.
                box.setChecked(checked);
                final Context context = alarmFragment.getContext();
                // Repeat changes reschedule only when a context is available and the saved alarm
                // state is on; with the alarm off they are only saved.
                if (context != null && App.getPrefs().isAlarmOn()) {
                    AlarmScheduler.rescheduleAlarm(context);
                }
                return;
            }
            default: {
                final AlarmFragment alarmFragment = this.fragment;
                final AlarmFragment.Companion companion = AlarmFragment.Companion;
                Intrinsics.checkNotNullParameter(alarmFragment, "this$0");
                // Any kind outside 0 to 7 lands here and toggles Sunday.
                alarmFragment.toggleDay(Calendar.SUNDAY, checked);
                return;
            }
        }
    }
}
