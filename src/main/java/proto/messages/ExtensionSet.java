/*
 * Holds one shared static int, defaultValue, which starts at zero.
 */
package proto.messages;

public final class ExtensionSet {
    public static int defaultValue;
}
