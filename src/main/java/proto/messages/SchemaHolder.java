/*
 * During class initialization, loads the full map schema reflectively by class name if it can be
 * created, and always creates a new lite schema.
 */
package proto.messages;

public final class SchemaHolder {
    public static final MessageSchema fullSchema;
    public static final MessageSchema liteSchema;

    static {
        MessageSchema messageSchema;
        try {
            messageSchema = (MessageSchema) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            messageSchema = null;
        }
        fullSchema = messageSchema;
        liteSchema = new MessageSchema();
    }
}
