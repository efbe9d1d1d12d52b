// Stands in for a bundled Firebase class (not served) that takes its provider through Deferred.
package pa;

import ha.b_2;

public class c_2 {
    public Object a;
    public b_2 b;

    public void e() {
    }
}
