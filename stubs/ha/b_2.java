// Stands in for the bundled Firebase provider interface (not served) that pa.c_2 gets from Deferred.
package ha;

public interface b_2 {
    void b(Object listener);
}
