// Stands in for kotlinx.coroutines' internal DispatchedContinuation.
package coroutines;

import kotlin.coroutines.Continuation;

public abstract class DispatchedContinuation<T> implements Continuation<T> {
    public Continuation<T> continuation;
    public Object countOrElement;
}
