package viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.alarm.AlarmScheduler
import com.obsanex.onairradio.App
import com.obsanex.onairradio.data.db.model.Radio

/**
 * Attach a lifecycle-aware observer to the full radios database query.
 *
 * The query is created lazily inside [AlarmScheduler.asyncAwait] the first time.
 *
 * Instantiate and call [execute] from a coroutine:
 * ```kotlin
 * ObserveRadiosJob(viewModel, owner, observer).execute()
 * ```
 */
class ObserveRadiosJob(
    private val viewModel: RadioViewModel,
    private val owner: LifecycleOwner,
    private val observer: Observer<List<Radio>>
) {

    suspend fun execute() {
        // The query is built once and cached on the view model; ldRadios is also what
        // WhenDataReadyJob waits on.
        if (viewModel.ldRadios == null) {
            viewModel.ldRadios = AlarmScheduler.asyncAwait {
                App.db.radioDao().getAllRadios()
            }
        }
        val radios = viewModel.ldRadios
            ?: throw UninitializedPropertyAccessException("lateinit property ldRadios has not been initialized")
        // Each call adds another observer to that LiveData; observe ties its removal to the
        // owner's lifecycle.
        radios.observe(owner, observer)
    }
}
