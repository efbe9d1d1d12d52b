package viewmodel

import app.alarm.AlarmScheduler

/**
 * Wait for the radios LiveData to have a value, an empty list included, then invoke [onReady].
 *
 * Polls every 10 ms inside [AlarmScheduler.asyncAwait] until data is available,
 * then calls the callback.
 *
 * Instantiate and call [execute] from a coroutine:
 * ```kotlin
 * WhenDataReadyJob(callback, viewModel).execute()
 * ```
 */
class WhenDataReadyJob(private val onReady: () -> Unit, private val viewModel: RadioViewModel) {

    suspend fun execute() {
        AlarmScheduler.asyncAwait {
            // First wait for the LiveData itself to exist, as ObserveRadiosJob assigns it.
            while (viewModel.ldRadios == null) {
                Thread.sleep(10)
            }
            while (true) {
                val radios = viewModel.ldRadios
                    ?: throw UninitializedPropertyAccessException("lateinit property ldRadios has not been initialized")
                // Only a null value (not loaded yet) keeps polling; with no radios stored, an
                // empty list ends it.
                if (radios.value != null) {
                    break
                }
                Thread.sleep(10)
            }
        }
        // onReady runs after asyncAwait returns, outside its block.
        onReady.invoke()
    }
}
