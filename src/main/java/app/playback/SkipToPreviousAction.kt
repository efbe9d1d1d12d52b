/*
 * Fetches via AlarmScheduler.asyncAwait the radio getPreviousRadio returns for this radio's name
 * and makes it current; a null result leaves playback unchanged.
 */
package app.playback

import app.alarm.AlarmScheduler
import com.obsanex.onairradio.App
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.player.RadioService

suspend fun skipToPreviousAction(
    radio: Radio,
    radioService: RadioService
) {
    val previousRadio = AlarmScheduler.asyncAwait {
        App.db.radioDao().getPreviousRadio(radio.name)
    }
    previousRadio?.let { previous ->
        radioService.setCurrentRadio(previous)
    }
}
