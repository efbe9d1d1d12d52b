/*
 * Checks which TaskTarget callbacks each action variant's invoke calls. A dynamic proxy is passed
 * in that records every method name and returns null. The expected lists fix both the branch that
 * the constructor arguments choose and the order of the calls.
 */
package app.dispatch

import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

class DispatchActionsTest {

    /** The names of the TaskTarget callbacks that one dispatch calls, in order. */
    private fun calls(dispatch: (Any) -> Unit): List<String> {
        val names = mutableListOf<String>()
        // java.lang.reflect.Proxy implements TaskTarget at run time, and every call is routed to
        // this lambda. Returning null suits callbacks that produce no result.
        dispatch(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TaskTarget::class.java)) { _, method, _ ->
            names.add(method.name)
            null
        })
        return names
    }

    @Test
    fun eachVariantDispatchesItsCallbacks() {
        // The last argument picks the callback: 0 leads to onStatsUpdate, while 7 and -1 both lead
        // to onUsageUpdate.
        assertEquals(listOf("onStatsUpdate"), calls(ClosingAction(null, 1, 2, 3, 0)::invoke))
        assertEquals(listOf("onUsageUpdate"), calls(ClosingAction(null, 1, 2, 3, 7)::invoke))
        assertEquals(listOf("onUsageUpdate"), calls(ClosingAction(null, 1, 2, 3, -1)::invoke))

        // The position of the Long decides the callback: a Long second gives onCountUpdate, and a
        // Long first gives onOffsetUpdate.
        assertEquals(listOf("onCountUpdate"), calls(HandlerAction(null, 1, 2L)::invoke))
        assertEquals(listOf("onOffsetUpdate"), calls(HandlerAction(null, 2L, 1)::invoke))

        // The last argument chooses the primary pair for 0 and the secondary pair for 2, and both
        // end with onConfigChanged.
        assertEquals(listOf("onPrimaryConfigChanged", "onPrimaryConfigApplied", "onConfigChanged"),
            calls(BatchCloseAction(null, null, null, 0)::invoke))
        assertEquals(listOf("onSecondaryConfigChanged", "onSecondaryConfigApplied", "onConfigChanged"),
            calls(BatchCloseAction(null, null, null, 2)::invoke))
    }
}
