// Stands in for kotlinx.coroutines' internal UndispatchedCoroutine (M clearThreadContext).
package uc;

public abstract class i1_2 {
    public abstract boolean M();
}
