/*
 * Exercises CombinedContext, a context built as a left-nested chain in which each node adds one
 * newer element to its left part. It checks lookup by key, removal by key and equality that
 * ignores order. All three run on a chain made of a name, a dispatcher and NonCancellable.
 */
package app.coroutine

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {

    @Test
    fun getMinusKeyAndEquals() {
        val old = CoroutineName("old")
        val new = CoroutineName("new")
        val dispatcher = Dispatchers.Unconfined
        // The chain holds old, then the dispatcher, then NonCancellable as the newest element;
        // NonCancellable's key is Job.
        val ctx = CombinedContext(CombinedContext(old, dispatcher), NonCancellable)

        // get: the newest element shadows an older one with the same key
        assertSame(new, CombinedContext(ctx, new)[CoroutineName])
        assertSame(dispatcher, ctx[ContinuationInterceptor])
        assertNull(ctx[CoroutineExceptionHandler])

        // minusKey: same instance when absent, left when it is the newest, the lone element when one is left
        assertSame(ctx, ctx.minusKey(CoroutineExceptionHandler))
        // Job is the newest element's key, so removing it returns the left node itself rather than
        // a rebuilt one.
        assertSame(ctx.left, ctx.minusKey(Job))
        assertSame(old, CombinedContext(old, dispatcher).minusKey(ContinuationInterceptor))
        // Removing the middle element rebuilds a chain from the two that remain, which is compared
        // by value.
        assertEquals(CombinedContext(old, NonCancellable), ctx.minusKey(ContinuationInterceptor))

        // equals: the same elements in any order, same hash; other size or element differs
        val reordered = CombinedContext(CombinedContext(NonCancellable, old), dispatcher)
        assertEquals(ctx, reordered)
        assertEquals(ctx.hashCode(), reordered.hashCode())
        // Equality also needs the same size, so a two-element chain differs even though each of
        // its elements is in ctx.
        assertNotEquals(ctx, CombinedContext(old, dispatcher))
        assertNotEquals(ctx, CombinedContext(CombinedContext(new, dispatcher), NonCancellable))
    }
}
