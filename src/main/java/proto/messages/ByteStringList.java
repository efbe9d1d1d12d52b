/*
 * A marker interface with no members, implemented by ByteStringEmpty.
 */
package proto.messages;

public interface ByteStringList {
}
