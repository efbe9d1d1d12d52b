// Stands in for kotlinx.coroutines' internal CoroutineContextKt (b updateUndispatchedCompletion); no undispatched coroutine here.
package uc;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class s_2 {
    public static i1_2 b(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        return null;
    }
}
