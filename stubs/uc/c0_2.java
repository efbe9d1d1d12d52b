// Stands in for kotlinx.coroutines' internal DispatchedTask (i takeState, f getExceptionalResult, g getSuccessfulResult).
package uc;

public abstract class c0_2<T> {
    public abstract Object i();

    public abstract Throwable f(Object state);

    public abstract <R> R g(Object state);
}
