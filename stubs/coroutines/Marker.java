// Stands in for kotlinx.coroutines' internal Symbol, a named marker object compared by identity.
package coroutines;

public final class Marker {
    public final String name;
    public final int id;

    public Marker(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
