package viewmodel

import app.alarm.AlarmScheduler
import com.obsanex.onairradio.App
import com.obsanex.onairradio.data.db.model.Radio

/**
 * Persist a batch of radios.
 *
 * Instantiate and call [execute] from a coroutine:
 * ```kotlin
 * SaveRadiosJob(radios).execute()
 * ```
 */
class SaveRadiosJob(private val radios: List<Radio>) {

    suspend fun execute() {
        // The whole list is passed to replaceAll in one call, not one radio at a time.
        AlarmScheduler.asyncAwait { App.db.radioDao().replaceAll(radios) }
    }
}
