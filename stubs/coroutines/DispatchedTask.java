// Stands in for kotlinx.coroutines' internal DispatchedTask.
package coroutines;

public abstract class DispatchedTask<T> {
    public abstract Object takeState();

    public abstract Throwable getExceptionalResult(Object state);

    public abstract <R> R getSuccessfulResult(Object state);
}
