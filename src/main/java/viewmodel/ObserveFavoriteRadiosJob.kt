package viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.alarm.AlarmScheduler
import com.obsanex.onairradio.App
import com.obsanex.onairradio.data.db.model.Radio

/**
 * Attach a lifecycle-aware observer to the favourite radios database query.
 *
 * The query is created lazily inside [AlarmScheduler.asyncAwait] the first time.
 *
 * Instantiate and call [execute] from a coroutine:
 * ```kotlin
 * ObserveFavoriteRadiosJob(viewModel, owner, observer).execute()
 * ```
 */
class ObserveFavoriteRadiosJob(
    private val viewModel: RadioViewModel,
    private val owner: LifecycleOwner,
    private val observer: Observer<List<Radio>>
) {

    suspend fun execute() {
        // The query is built once and cached on the view model, so later calls reuse the same
        // LiveData.
        if (viewModel.ldFavoritesRadios == null) {
            viewModel.ldFavoritesRadios = AlarmScheduler.asyncAwait {
                App.db.radioDao().getFavoriteRadios()
            }
        }
        val favorites = viewModel.ldFavoritesRadios
            ?: throw UninitializedPropertyAccessException("lateinit property ldFavoritesRadios has not been initialized")
        // Each call adds another observer to that LiveData; observe ties its removal to the
        // owner's lifecycle.
        favorites.observe(owner, observer)
    }
}
