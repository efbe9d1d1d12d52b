/*
 * A generic list interface with no members, implemented by ObjectProtoList.
 */
package proto.messages;

public interface ProtoList<E> {
}
