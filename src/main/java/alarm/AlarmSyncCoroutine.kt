/*
 * A suspend function object that ignores the scope it is given and awaits the fragment's
 * pickRadio.
 */
package alarm

import kotlinx.coroutines.CoroutineScope

/**
 * The wake-up station button's coroutine body: it runs pickRadio() for its fragment.
 */
class AlarmSyncCoroutine(private val fragment: AlarmFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.pickRadio()
}
