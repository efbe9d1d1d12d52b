/*
 * Tests the updateThreadContext and restoreThreadContext extensions on a CoroutineContext, which
 * call every ThreadContextElement the context holds. Whatever update returns is what restore
 * expects back. With no such element that value is the NO_THREAD_ELEMENTS marker, with one it is
 * that element's own old value, and with several it is a state that restores them in reverse.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ThreadContextTest {

    /** An element that is its own key and logs its calls. */
    private class Logged(val name: String, val log: MutableList<String>) :
        ThreadContextElement<String>, CoroutineContext.Key<Logged> {
        /**
         * Being its own key gives each instance a distinct key, so a and b can sit in one context
         * together.
         */
        override val key get() = this
        /**
         * The returned old value carries the element's name, so the log shows which state each
         * restore received.
         */
        override fun updateThreadContext(context: CoroutineContext): String = "old $name".also { log += "update $name" }
        override fun restoreThreadContext(context: CoroutineContext, oldState: String) { log += "restore $oldState" }
    }

    @Test
    fun updatesAndRestoresInReverseOrder() {
        val log = mutableListOf<String>()
        val a = Logged("a", log)
        val b = Logged("b", log)

        // no element: the marker, and restoring it does nothing
        val plain = CoroutineName("x")
        assertSame(NO_THREAD_ELEMENTS, plain.updateThreadContext(null))
        plain.restoreThreadContext(NO_THREAD_ELEMENTS)
        assertEquals(emptyList<String>(), log)

        // one element: its own old value
        val single = plain + a
        assertEquals("old a", single.updateThreadContext(null))
        single.restoreThreadContext("old a")
        assertEquals(listOf("update a", "restore old a"), log)

        // several: all updated in order, restored in reverse; a given count skips the fold
        log.clear()
        val both = single + b
        // The state from update goes straight back into restore, the same pairing a coroutine
        // makes around a resumption.
        both.restoreThreadContext(both.updateThreadContext(2))
        assertEquals(listOf("update a", "update b", "restore old b", "restore old a"), log)
    }
}
