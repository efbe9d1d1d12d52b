/*
 * Abstract binding for the alarm screen. It exposes the alarm time text, the on/off switch, the
 * repeat checkbox, the repeat-days row, seven weekday checkboxes and the wake-up radio button as
 * final fields, each assigned once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class AlarmBinding extends NoVariablesBinding {
  public final TextView alarmTime;

  public final SwitchCompat alarmToggle;

  public final AppCompatCheckBox fridayToggle;

  public final AppCompatCheckBox mondayToggle;

  public final LinearLayout repeatDays;

  public final AppCompatCheckBox repeatToggle;

  public final AppCompatCheckBox saturdayToggle;

  public final AppCompatCheckBox sundayToggle;

  public final AppCompatCheckBox thursdayToggle;

  public final AppCompatCheckBox tuesdayToggle;

  public final Button wakeUpRadio;

  public final AppCompatCheckBox wednesdayToggle;

  /**
   * Arguments come in alphabetical order of field name, not layout order. The subclass picks each
   * one from its own array slot, so a new view has to be added both here and in that slot table.
   */
  public AlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alarmTime, SwitchCompat alarmToggle, AppCompatCheckBox fridayToggle,
      AppCompatCheckBox mondayToggle, LinearLayout repeatDays, AppCompatCheckBox repeatToggle,
      AppCompatCheckBox saturdayToggle, AppCompatCheckBox sundayToggle,
      AppCompatCheckBox thursdayToggle, AppCompatCheckBox tuesdayToggle, Button wakeUpRadio,
      AppCompatCheckBox wednesdayToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmTime = alarmTime;
    this.alarmToggle = alarmToggle;
    this.fridayToggle = fridayToggle;
    this.mondayToggle = mondayToggle;
    this.repeatDays = repeatDays;
    this.repeatToggle = repeatToggle;
    this.saturdayToggle = saturdayToggle;
    this.sundayToggle = sundayToggle;
    this.thursdayToggle = thursdayToggle;
    this.tuesdayToggle = tuesdayToggle;
    this.wakeUpRadio = wakeUpRadio;
    this.wednesdayToggle = wednesdayToggle;
  }
}
