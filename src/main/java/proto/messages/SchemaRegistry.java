package proto.messages;

/**
 * A single shared registry whose schemaFor throws UnsupportedOperationException for every class it
 * is given.
 */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public Schema schemaFor(Class<?> cls) {
        throw new UnsupportedOperationException();
    }
}
