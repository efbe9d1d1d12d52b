/*
 * Swaps thread-local state in and out for the ThreadContextElement entries of a coroutine context.
 * updateThreadContext installs each element's value and returns what restoreThreadContext needs to
 * undo it, so the two must be called as a pair with that returned value.
 */
package app.coroutine

import coroutines.Marker
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
val NO_THREAD_ELEMENTS = Marker("NO_THREAD_ELEMENTS", 1)

@Suppress("UNCHECKED_CAST")
@PublishedApi
internal fun CoroutineContext.restoreThreadContext(oldState: Any?) {
  if (oldState === NO_THREAD_ELEMENTS) return // very fast path
  if (oldState is ThreadState) {
    // Restores in reverse order of installation, so the element that was set last is undone first.
    for (i in oldState.elements.indices.reversed()) {
      oldState.elements[i]!!.restoreThreadContext(this, oldState.values[i])
    }
  } else {
    // A value that is not a ThreadState came from the single-element path, so the first
    // ThreadContextElement found gets it back.
    val threadContextElement = fold<ThreadContextElement<*>?>(null) { found, element ->
      found ?: element as? ThreadContextElement<*>
    }
    (threadContextElement as ThreadContextElement<Any?>).restoreThreadContext(this, oldState)
  }
}

/**
 * Folds [ctx] into 0 when it holds no [ThreadContextElement], into that element when it holds
 * exactly one, and into the number of such elements otherwise.
 */
internal fun threadContextElements(ctx: CoroutineContext): Any = ctx.fold<Any?>(0) { countOrElement, element ->
  if (element is ThreadContextElement<*>) {
    // An accumulator that is already an element counts as 1, so a second element gives 2 and a
    // third gives 3.
    val count = countOrElement as? Int ?: 1
    if (count == 0) element else count + 1
  } else countOrElement
}!!

@Suppress("UNCHECKED_CAST")
@PublishedApi
internal fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
  // A caller may pass the precomputed count or element; null means it is worked out here.
  val countOrElement = oldState ?: threadContextElements(this)
  return when {
    countOrElement == 0 -> NO_THREAD_ELEMENTS // very fast path, no elements to update
    countOrElement is Int -> fold(ThreadState(this, countOrElement)) { state, element ->
      if (element is ThreadContextElement<*>) {
        val threadElement = element as ThreadContextElement<Any?>
        val value = threadElement.updateThreadContext(state.context)
        val index = state.index
        state.values[index] = value
        state.index = index + 1
        state.elements[index] = threadElement
      }
      state
    }
    else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(this)
  }
}
