/*
 * Shows and edits the wake-up alarm settings (on/off, repeat days, wake time and wake-up radio),
 * all read from and written to App.prefs. onCreateView inflates the binding. onActivityCreated
 * then fills every control from the stored values and only afterwards attaches the listeners, so
 * its own isChecked writes reach no handler. Repeat days live in one bit mask built from DAY_FLAG
 * bits. toggleDay edits that mask, saves it and reschedules an active alarm.
 */
package alarm

import android.app.AlarmManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.obsanex.onairradio.App
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio
import app.databinding.AlarmBinding
import app.alarm.AlarmScheduler
import app.alarm.AlarmScheduler.DAY_FLAG
import java.util.Calendar

class AlarmFragment : Fragment() {
    /**
     * Placeholder entry named with the random string and blank other fields; pickRadio puts it at
     * the head of the picker list.
     */
    lateinit var randomRadio: Radio
    lateinit var binding: AlarmBinding
    /**
     * Bit mask of DAY_FLAG values; zero is shown as repeat switched off.
     */
    @JvmField
    var daysMask = 0

    fun toggleDay(day: Int, enable: Boolean) {
        // Returns early when the day's bit already matches the request, so nothing is saved or
        // rescheduled; enabling a day whose bit is already set changes nothing.
        if ((enable && (daysMask and DAY_FLAG.get(day) != 0)) || !enable && (daysMask and DAY_FLAG.get(
                day
            ) == 0)
        ) {
            return
        }
        daysMask = if (enable) {
            daysMask or DAY_FLAG.get(day)
        } else {
            // Clears only this day's bit by ANDing with its inverse, keeping the other days.
            daysMask and DAY_FLAG.get(day).inv()
        }
        // Clearing the last day turns the repeat switch off and hides the day row.
        if (daysMask == 0) {
            binding.repeatToggle.isChecked = false
            binding.repeatDays.visibility = View.INVISIBLE
        }
        App.prefs.repeatFlag = daysMask
        // Rescheduling needs an attached context and an enabled alarm; the mask is saved either
        // way.
        context?.let {
            if (App.prefs.isAlarmOn) AlarmScheduler.rescheduleAlarm(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        randomRadio = Radio(getString(R.string.random), "", "", "", "", "", "", false)

        daysMask = App.prefs.repeatFlag
        updateRadioText()

        binding.alarmToggle.isChecked = App.prefs.isAlarmOn
        if (daysMask == 0) {
            binding.repeatToggle.isChecked = false
            binding.repeatDays.visibility = View.INVISIBLE
            binding.mondayToggle.isChecked = false
            binding.tuesdayToggle.isChecked = false
            binding.wednesdayToggle.isChecked = false
            binding.thursdayToggle.isChecked = false
            binding.fridayToggle.isChecked = false
            binding.saturdayToggle.isChecked = false
            binding.sundayToggle.isChecked = false
        } else {
            binding.repeatToggle.isChecked = true
            binding.repeatDays.visibility = View.VISIBLE
            // DAY_FLAG is indexed by Calendar day-of-week constants (SUNDAY = 1 .. SATURDAY = 7)
            binding.mondayToggle.isChecked = daysMask and DAY_FLAG.get(Calendar.MONDAY) != 0
            binding.tuesdayToggle.isChecked = daysMask and DAY_FLAG.get(Calendar.TUESDAY) != 0
            binding.wednesdayToggle.isChecked = daysMask and DAY_FLAG.get(Calendar.WEDNESDAY) != 0
            binding.thursdayToggle.isChecked = daysMask and DAY_FLAG.get(Calendar.THURSDAY) != 0
            binding.fridayToggle.isChecked = daysMask and DAY_FLAG.get(Calendar.FRIDAY) != 0
            binding.saturdayToggle.isChecked = daysMask and DAY_FLAG.get(Calendar.SATURDAY) != 0
            binding.sundayToggle.isChecked = daysMask and DAY_FLAG.get(Calendar.SUNDAY) != 0
        }

        // Each control gets a CheckedChangeListener with its own code: 0 for the alarm switch, 1
        // for repeat, 2 to 8 for Monday through Sunday.
        binding.repeatToggle.setOnCheckedChangeListener(CheckedChangeListener(this, 1))

        binding.mondayToggle.setOnCheckedChangeListener(CheckedChangeListener(this, 2))

        binding.tuesdayToggle.setOnCheckedChangeListener(CheckedChangeListener(this, 3))

        binding.wednesdayToggle.setOnCheckedChangeListener(CheckedChangeListener(this, 4))

        binding.thursdayToggle.setOnCheckedChangeListener(CheckedChangeListener(this, 5))

        binding.fridayToggle.setOnCheckedChangeListener(CheckedChangeListener(this, 6))

        binding.saturdayToggle.setOnCheckedChangeListener(CheckedChangeListener(this, 7))

        binding.sundayToggle.setOnCheckedChangeListener(CheckedChangeListener(this, 8))

        val alarmManager = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val cal = Calendar.getInstance()
        val alarmTime = App.prefs.alarmTime
        // A stored time of 0 counts as unset, so the current clock time is shown instead.
        if (alarmTime != 0L) {
            cal.timeInMillis = alarmTime
        }

        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)

        updateTimeText(hour, minute)

        // The listener receives the hour and minute read here, once, when the fragment is set up.
        binding.alarmTime.setOnClickListener(WakeTimeClickListener(this, hour, minute))

        binding.alarmToggle.setOnCheckedChangeListener(CheckedChangeListener(this, 0))

        binding.wakeUpRadio.setOnClickListener(ClickHandler(this))
    }

    companion object {
        val TAG: String = AlarmFragment::class.java.toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before onActivityCreated, which relies on binding being assigned.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_alarm, container, false)
        return binding.root
    }

    fun updateTimeText(hour: Int, minute: Int) {
        val text = StringBuilder()
        // Pads each part to two digits; hour 7 and minute 5 give 07:05.
        if (hour < 10) text.append('0')
        text.append(hour).append(':')
        if (minute < 10) text.append('0')
        text.append(minute)
        binding.alarmTime.text = text.toString()
    }

    fun updateRadioText() {
        val radio = App.prefs.alarmRadio
        // A null stored radio means the random choice.
        if (radio == null) {
            binding.wakeUpRadio.text = getString(R.string.random)
        } else {
            binding.wakeUpRadio.text = radio.name
        }
    }
}
