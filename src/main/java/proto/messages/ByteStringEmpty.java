/*
 * A single shared ByteStringList instance, reached through EMPTY, that declares no members.
 */
package proto.messages;

public final class ByteStringEmpty implements ByteStringList {
    public static final ByteStringEmpty EMPTY = new ByteStringEmpty();
}
