/*
 * Robolectric tests that drive the alarm settings screen inside MainActivity and check what ends
 * up in the shadow AlarmManager and in App.prefs. Each test reaches the screen through the
 * drawer's Settings entry and its alarm preference, then clicks real views by id. The switch, time
 * picker, repeat box and day boxes must schedule or cancel one exact RTC_WAKEUP alarm. The wake-up
 * station picker must store a station, or none for Random, and move the alarm icon in the station
 * list. Tests that pick stations first swap the catalogue for two fixed ones so the picker's
 * entries are known.
 */
package alarm

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmScheduler.DAY_FLAG
import com.google.android.material.navigation.NavigationView
import com.obsanex.onairradio.App
import com.obsanex.onairradio.AppHost
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.ui.MainActivity
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class AlarmScreenTest {
    /**
     * A getter, so each use fetches the shadow of the current application's AlarmManager instead
     * of keeping one from an earlier test.
     */
    private val alarms get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
    private lateinit var activity: MainActivity

    /** Opens Settings from the drawer and clicks its alarm entry. */
    private fun openAlarmScreen(launched: MainActivity = AppHost.launch().get()) {
        // Stored in the field so that view() and the later steps act on the activity the screen
        // was opened in. Tests that set up stations first pass their own activity.
        activity = launched
        activity.findViewById<NavigationView>(R.id.navigation).menu.performIdentifierAction(R.id.navigation_settings, 0)
        // Running the main looper lets the drawer's switch to Settings take effect before the
        // content frame is read and cast to a preference fragment.
        idleMainLooper()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.frameLayoutContent) as PreferenceFragmentCompat
        // Going through the fragment's own tree-click handler opens the alarm screen as a tap
        // would, and the !! fails at once if no preference has the key alarm.
        settings.onPreferenceTreeClick(settings.findPreference("alarm")!!)
        idleMainLooper()
    }

    /**
     * Returns the first view with that id anywhere in the activity's hierarchy.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * Turns the next scheduled trigger time into a Calendar in the default time zone, and fails
     * with a NullPointerException when nothing is scheduled.
     */
    private fun nextAlarm(): Calendar = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }

    @Test
    fun alarmSwitchSchedulesAnExactWakeUpAndCancelsIt() {
        openAlarmScreen()
        // One click must both schedule the wake-up and set isAlarmOn.
        view<CompoundButton>(R.id.alarmToggle).performClick()
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.windowLengthMs)
        assertTrue(App.prefs.isAlarmOn)

        // A second click must cancel the pending alarm, leaving nothing scheduled, and clear the
        // stored flag.
        view<CompoundButton>(R.id.alarmToggle).performClick()
        assertNull(alarms.peekNextScheduledAlarm())
        assertFalse(App.prefs.isAlarmOn)
    }

    @Test
    fun timePickerSetsTheTimeAndSwitchesTheAlarmOn() {
        openAlarmScreen()
        // Tapping the time text opens a TimePickerDialog, which is read back as the latest dialog
        // shown.
        view<View>(R.id.alarmTime).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Example: 7 and 5 must show as 07:05, so hour and minute are zero-padded to two digits,
        // and the switch must come on without being clicked.
        picker.updateTime(7, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the work posted by the OK click run before the text and the alarm are checked.
        idleMainLooper()

        assertEquals("07:05", view<TextView>(R.id.alarmTime).text.toString())
        assertTrue(view<CompoundButton>(R.id.alarmToggle).isChecked)
        // Only hour and minute are checked, so the day the alarm falls on is left open.
        assertEquals(7, nextAlarm()[Calendar.HOUR_OF_DAY])
        assertEquals(5, nextAlarm()[Calendar.MINUTE])
    }

    @Test
    fun repeatAndDayBoxesSetTheAlarmOnTheNextChosenDay() {
        openAlarmScreen()
        view<CompoundButton>(R.id.alarmToggle).performClick()
        // Turning repeat on must check Monday by itself.
        view<CheckBox>(R.id.repeatToggle).performClick()
        assertTrue(view<CheckBox>(R.id.mondayToggle).isChecked)
        // Checking Wednesday and then unchecking Monday leaves Wednesday as the only day.
        // repeatFlag must then equal that day's single DAY_FLAG entry, and the next alarm must
        // fall on a Wednesday.
        view<CheckBox>(R.id.wednesdayToggle).performClick()
        view<CheckBox>(R.id.mondayToggle).performClick()

        assertEquals(DAY_FLAG[Calendar.WEDNESDAY], App.prefs.repeatFlag)
        assertEquals(Calendar.WEDNESDAY, nextAlarm()[Calendar.DAY_OF_WEEK])
    }

    /**
     * Opens the wake-up station dialog, collects every entry's text, then clicks the entry at
     * position. It returns the entries as they were before the click.
     */
    private fun pickWakeUpStation(position: Int): List<String> {
        view<View>(R.id.wakeUpRadio).performClick()
        // The dialog is waited for rather than read at once, because it may appear only after more
        // work has run.
        AppHost.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // A null view and id 0 are passed, so the position alone chooses the entry here.
        list.performItemClick(null, position, 0)
        idleMainLooper()
        return names
    }

    /**
     * Waits until the shipped catalogue is on screen, then swaps in two known stations, Alpha in
     * de and Beta in fr, so later lists have a fixed order and content.
     */
    private fun stations() {
        AppHost.waitUntil { AppHost.stationsOnScreen(activity).isNotEmpty() }
        AppHost.replaceStations(
            Radio("Alpha", "de", "http://127.0.0.1:9/alpha", "", "", "", "audio/mpeg", false),
            Radio("Beta", "fr", "http://127.0.0.1:9/beta", "", "", "", "audio/mpeg", false))
    }

    @Test
    fun wakeUpStationPickerStoresTheChoiceAndMovesTheAlarmIcon() {
        activity = AppHost.launch().get()
        stations()
        openAlarmScreen(activity)
        // The picker lists Random first and then the stations in list order, so position 2 is
        // Beta.
        assertEquals(listOf("Random", "Alpha", "Beta"), pickWakeUpStation(2))
        assertEquals("Beta", App.prefs.alarmRadio?.name)
        assertEquals("Beta", view<TextView>(R.id.wakeUpRadio).text.toString())

        // Back leaves the alarm screen for the station list.
        activity.onBackPressed()
        AppHost.waitUntil { AppHost.stationsOnScreen(activity) == listOf("Alpha", "Beta") }
        val list = view<RecyclerView>(R.id.radioList)
        // Only Beta's row, the second child, may show the alarm icon. Alpha's icon is INVISIBLE
        // rather than GONE, so it still takes up its space in the row.
        AppHost.waitUntil { list.getChildAt(1).findViewById<View>(R.id.alarm).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById<View>(R.id.alarm).visibility)
    }

    /** Random is the picker's first entry: choosing it leaves no station stored, so the job picks one. */
    @Test
    fun choosingRandomStoresNoStation() {
        // Launched before the stations are swapped, so the picker lists the two known stations.
        activity = AppHost.launch().get()
        stations()
        openAlarmScreen(activity)
        // Beta is stored first so that picking Random at position 0 has a stored choice to clear.
        pickWakeUpStation(2)
        pickWakeUpStation(0)
        assertNull(App.prefs.alarmRadio)
        assertEquals("Random", view<TextView>(R.id.wakeUpRadio).text.toString())
    }
}
