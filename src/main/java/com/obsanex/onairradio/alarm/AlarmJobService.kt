/*
 * Starts alarm playback when the scheduled job fires: it binds the radio service, waits until the
 * player exposes it, picks a station and plays it on the main thread. The station is the saved
 * alarm radio, or a random one from the database when none is saved; with no saved radio and an
 * empty database nothing plays. onStartJob returns true, so the job stays active until jobFinished
 * is called after the asyncAwait block.
 */
package com.obsanex.onairradio.alarm

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import com.obsanex.onairradio.App
import app.alarm.AlarmScheduler.asyncAwait
import app.alarm.AlarmScheduler.launchAsync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlarmJobService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        App.radioPlayer.bindRadioService()
        launchAsync {
            asyncAwait {
                // Polls every 10 ms until the binding started by bindRadioService above delivers
                // the service.
                while (App.radioPlayer.getService() == null) {
                    Log.d(
                        "AlarmReceiver",
                        "@radio: @alarm: radio player not ready yet!"
                    )
                    Thread.sleep(10)
                }
                var alarmRadio = App.prefs.alarmRadio
                if (alarmRadio == null) {
                    val radios = App.db.radioDao().getAllRadiosSync()
                    if (!radios.isNullOrEmpty()) {
                        alarmRadio = radios.random()
                    }
                    Log.d(
                        "AlarmReceiver",
                        "@radio: @alarm: get random alarm radio to play: $alarmRadio"
                    )
                }
                alarmRadio?.let { radio ->
                    Log.d(
                        "AlarmReceiver",
                        "@radio: @alarm: play alarm radio: $radio"
                    )
                    // The chosen station is stored as the last radio before playback starts.
                    App.prefs.setLastRadio(radio)
                    // The player is used on the main thread only. As autoplay does, a stream already
                    // playing is left on: playing it again would pause it.
                    withContext(Dispatchers.Main) {
                        if (!App.radioPlayer.isPlaying(radio)) App.radioPlayer.playRadio(radio)
                    }
                    Log.d(
                        "AlarmReceiver",
                        "@radio: @alarm: play alarm radio done"
                    )
                }
            }
            // Done once the station is handed to the player, or none was found: no reschedule.
            jobFinished(params, false)
        }
        return true
    }

    override fun onStopJob(
        params: JobParameters
    ): Boolean {
        // Returning true asks the system to reschedule the job if it stops the job before
        // jobFinished is called.
        return true
    }

}
