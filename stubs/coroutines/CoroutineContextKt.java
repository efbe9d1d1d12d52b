// Stands in for kotlinx.coroutines' internal CoroutineContextKt; no undispatched coroutine here.
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextKt {
    /**
     * Ignores its arguments and always returns null, whereas kotlinx.coroutines can return the
     * undispatched coroutine it finds.
     */
    public static UndispatchedCoroutine updateUndispatchedCompletion(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        return null;
    }
}
