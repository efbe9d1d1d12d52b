// Stands in for a bundled Firebase class whose nested c_2 TaggedListener kind 15 holds; no member of it is used.
package va;

public class u_2 {
    public static class c_2 {
    }
}
