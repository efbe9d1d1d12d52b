package viewmodel

import app.alarm.AlarmScheduler
import com.obsanex.onairradio.App

/**
 * Update the favourite flag for a radio by name.
 *
 * Instantiate and call [execute] from a coroutine:
 * ```kotlin
 * SetFavoriteJob("BBC Radio 1", true).execute()
 * ```
 */
class SetFavoriteJob(private val name: String, private val favorite: Boolean) {

    suspend fun execute() {
        AlarmScheduler.asyncAwait {
            // The flag is stored as an integer: true becomes 1, false becomes 0.
            App.db.radioDao().updateFavorite(name, if (favorite) 1 else 0)
        }
    }
}
