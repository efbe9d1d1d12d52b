/*
 * Tests an alarm from firing to playback under Robolectric. ringAlarm schedules an alarm through
 * AlarmScheduler and fires it on the shadow AlarmManager, which leads to a pending job and a start
 * of MainActivity. runJob builds JobParameters by reflection and starts AlarmJobService as
 * JobScheduler would. Tests check the station played and stored as the last radio, and the
 * action_alarm intent reaching a running or freshly started activity. They also check how
 * alarm_time, alarm_on and the repeat days decide rescheduling and cancelling.
 */
package com.obsanex.onairradio.alarm

import android.app.AlarmManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.widget.TextView
import app.alarm.AlarmScheduler
import app.alarm.AlarmScheduler.DAY_FLAG
import com.obsanex.onairradio.App
import com.obsanex.onairradio.AppHost
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.player.StreamServer
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class AlarmGoingOffTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the shadow of the application's current AlarmManager.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val stream = StreamServer()
    private val alpha = Radio("Alpha", "de", stream.url("/alpha.mp3"), "", "", "", "audio/mpeg", false)
    private val beta = Radio("Beta", "fr", stream.url("/beta.mp3"), "", "", "", "audio/mpeg", false)

    @After
    fun stop() = stream.close()

    /**
     * Waits for the app's own catalogue to show before replacing it, so that save does not
     * overwrite the two test stations.
     */
    private fun launchWithStations() = AppHost.launch().also { c ->
        AppHost.waitUntil { AppHost.stationsOnScreen(c.get()).isNotEmpty() }
        AppHost.replaceStations(alpha, beta)
    }

    /** Sets an alarm and fires it: AlarmReceiver schedules the job and starts MainActivity. */
    private fun ringAlarm() {
        // Schedules for 7:00. Only one alarm is expected to be pending, and that is the one
        // peekNextScheduledAlarm returns.
        AlarmScheduler.scheduleAlarm(app, 7, 0)
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        // Runs the main-looper work the broadcast left, before the pending job or the started
        // activity are inspected.
        idleMainLooper()
    }

    /** Runs the job as JobScheduler does: the service is created and its job started. */
    private fun runJob(): AlarmJobService {
        // single fails unless exactly one job is pending.
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(AlarmJobService::class.java.name, job.service.className)
        // JobParameters has no public constructor, so the one with the most parameters is used.
        // Every int gets the job id, every boolean gets false, and everything else gets null.
        val make = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
        val params = make.parameterTypes.map {
            when (it) { Int::class.javaPrimitiveType -> job.id; Boolean::class.javaPrimitiveType -> false; else -> null }
        }
        return Robolectric.buildService(AlarmJobService::class.java).create().get()
            .also { it.onStartJob(make.newInstance(*params.toTypedArray()) as JobParameters) }
    }

    /**
     * The stored string is parsed back by Radio's string constructor to read its name, giving null
     * when nothing was stored.
     */
    private fun lastRadio() = App.prefs.prefs.getString("last_radio_data", null)?.let { Radio(it).name }

    @Test
    fun firedAlarmPlaysItsStationAndBringsUpTheApp() {
        val controller = launchWithStations()
        App.prefs.alarmRadio = beta
        ringAlarm()
        runJob()
        // Playback started by the job is awaited, not assumed to have begun immediately.
        AppHost.waitUntil { App.radioPlayer.currentRadio?.name == "Beta" }
        assertEquals("Beta", lastRadio())

        val started = shadowOf(app).nextStartedActivity
        assertEquals("action_alarm", started.action)
        // Delivers the alarm intent to the running activity as a new intent, after which its title
        // must come to show Beta.
        controller.newIntent(started)
        val title = controller.get().findViewById<TextView>(R.id.radioTitle)
        AppHost.waitUntil { title.text.contains("Beta") }
        // A one-off alarm is over once it has rung.
        assertNull(alarms.peekNextScheduledAlarm())
        assertFalse(App.prefs.isAlarmOn)
    }

    /** The app is running when the alarm rings, and the job starts the station before the intent comes. */
    @Test
    fun alarmIntentAfterTheJobKeepsTheStationPlayingAndTheJobFinishes() {
        val controller = launchWithStations()
        App.prefs.alarmRadio = beta
        ringAlarm()
        val job = runJob()
        // Captured once so that the later checks read the same service object.
        val service = App.radioPlayer.service!!
        AppHost.waitUntil { service.isPlaying }
        // The job reports itself finished once playback is under way, and asks for no reschedule.
        assertTrue(shadowOf(job).isJobFinished)
        assertFalse(shadowOf(job).isRescheduleNeeded)

        controller.newIntent(shadowOf(app).nextStartedActivity)
        var ready = false
        // whenDataReady runs its callback once stations are loaded. Waiting for it lets the intent
        // be handled before the status and title are read.
        controller.get().binding.radioPlayerView.viewModel.whenDataReady { ready = true }
        AppHost.waitUntil { ready }
        idleMainLooper()
        assertEquals("PLAYER_PLAYING", service.playbackStatus)
        assertEquals("Live: Beta", controller.get().findViewById<TextView>(R.id.radioTitle).text.toString())
    }

    /** An alarm intent waits for the stations to load; none stored is loaded too. */
    @Test
    fun dataIsReadyWithNoStationsStored() {
        // With no stations stored, ldRadios must report an empty, non-null list before readiness
        // is checked.
        val viewModel = launchWithStations().get().binding.radioPlayerView.viewModel
        AppHost.replaceStations()
        AppHost.waitUntil { viewModel.ldRadios?.value?.isEmpty() == true }
        var ready = false
        viewModel.whenDataReady { ready = true }
        AppHost.waitUntil { ready }
    }

    @Test
    fun jobPlaysARandomStoredStationWhenNoneIsSet() {
        launchWithStations()
        ringAlarm()
        runJob()
        // With no alarm station set, one of the two stored stations is picked at random, so only
        // membership is checked.
        AppHost.waitUntil { App.radioPlayer.currentRadio != null }
        assertTrue(App.radioPlayer.currentRadio!!.name in listOf("Alpha", "Beta"))
        assertEquals(App.radioPlayer.currentRadio!!.name, lastRadio())
    }

    /** The alarm rings while the app is not running: its intent starts MainActivity afresh. */
    @Test
    fun alarmStartingTheAppReschedulesARepeatingAlarmOnTheNextChosenDay() {
        // Friday is the only day chosen, so the next trigger must fall on a Friday whatever day
        // the test runs.
        App.prefs.repeatFlag = DAY_FLAG[Calendar.FRIDAY]
        ringAlarm()
        // It rang a minute ago, at its time.
        App.prefs.prefs.edit().putLong("alarm_time", System.currentTimeMillis() - 60_000).commit()
        // Nothing was launched before this, so the alarm intent starts MainActivity afresh.
        AppHost.launch(shadowOf(app).nextStartedActivity)

        // Converts the trigger time into a calendar to read its weekday.
        val next = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
        assertEquals(Calendar.FRIDAY, next[Calendar.DAY_OF_WEEK])
        assertTrue(App.prefs.isAlarmOn)
    }

    @Test
    fun resumeRestoresAFutureAlarmAndCancelsADisabledOne() {
        val future = System.currentTimeMillis() + 3_600_000
        App.prefs.prefs.edit().putLong("alarm_time", future).putBoolean("alarm_on", true).commit()
        val controller = AppHost.launch()
        // Compared in minutes within one minute. For example, 3_600_000 ms ahead is 60 minutes, so
        // the trigger must land between 59 and 61 minutes from the stored base.
        assertEquals(future / 60_000.0, alarms.peekNextScheduledAlarm()!!.triggerAtTime / 60_000.0, 1.0)

        App.prefs.prefs.edit().putBoolean("alarm_on", false).commit()
        // Pause and resume run the resume check again, now with alarm_on false, and that cancels
        // the pending alarm.
        controller.pause().resume()
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
