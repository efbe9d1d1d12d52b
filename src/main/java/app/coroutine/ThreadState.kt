/*
 * Holds n paired slots for context elements and their saved values, plus an index that starts at
 * zero. Entries are written and read at matching positions.
 */
package app.coroutine

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/** The elements of a context with several [ThreadContextElement]s and their old values, in update order. */
internal class ThreadState(val context: CoroutineContext, n: Int) {
    val values = arrayOfNulls<Any>(n)
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    var index = 0
}
