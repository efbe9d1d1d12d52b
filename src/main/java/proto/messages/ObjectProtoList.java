/*
 * A ProtoList with one shared instance, EMPTY, whose element type is Object.
 */
package proto.messages;

public final class ObjectProtoList<E> implements ProtoList<E> {
    public static final ObjectProtoList<Object> EMPTY = new ObjectProtoList<>();
}
