// Stands in for kotlinx.coroutines' internal UndispatchedCoroutine.
package coroutines;

public abstract class UndispatchedCoroutine {
    public abstract boolean clearThreadContext();
}
