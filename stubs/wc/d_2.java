// Stands in for kotlinx.coroutines' internal DispatchedContinuation (x its continuation, v its countOrElement).
package wc;

import kotlin.coroutines.Continuation;

public abstract class d_2<T> implements Continuation<T> {
    public Continuation<T> x;
    public Object v;
}
