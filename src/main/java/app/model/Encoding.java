/*
 * Wraps a non-null name as a value whose equality, hash and text all come from that name alone, so
 * two instances with the same name behave as the same key.
 */
package app.model;

import java.util.Objects;

public final class Encoding {

    public final String name;

    public Encoding(String name) {
        Objects.requireNonNull(name, "name is null");
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        return name.equals(((Encoding) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() ^ 0xf4243;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
