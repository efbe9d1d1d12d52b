/*
 * Holds one immutable version number, which each subclass constructor sets once.
 */
package base;

/**
 * Base of the app's preference managers; version is the layout of what they store.
 */
public abstract class BaseManager {
    public final int version;

    protected BaseManager(int version) {
        this.version = version;
    }
}
