/*
 * Fetches via AlarmScheduler.asyncAwait the radio getNextRadio returns for this radio's name and
 * makes it current; a null result changes nothing.
 */
package app.playback

import app.alarm.AlarmScheduler
import com.obsanex.onairradio.App
import com.obsanex.onairradio.data.db.model.Radio
import com.obsanex.onairradio.player.RadioService

suspend fun skipToNextAction(
    radio: Radio,
    radioService: RadioService
) {
    val nextRadio = AlarmScheduler.asyncAwait {
        App.db.radioDao().getNextRadio(radio.name)
    }
    nextRadio?.let { next ->
        radioService.setCurrentRadio(next)
    }
}
