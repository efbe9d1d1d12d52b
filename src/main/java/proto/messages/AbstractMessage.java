/*
 * Base for message classes: each subclass answers numbered requests through dynamicMethod, while
 * serialization, equality, hashing and size go to the Schema that SchemaRegistry.INSTANCE returns
 * for the runtime class. A static map holds one default instance per message class. Each message
 * class here fills that map from its static initializer through registerDefaultInstance, so
 * getDefaultInstance forces class initialization before it falls back. Serialized size and hash
 * code are cached on the instance after the first computation.
 */
package proto.messages;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractMessage<MessageType extends AbstractMessage<MessageType, BuilderType>, BuilderType extends MessageBuilderBase<?, BuilderType>>
        extends AbstractMessageBase<MessageType, BuilderType> {
    /**
     * Keyed by the message Class. ConcurrentHashMap lets lookups and registrations from different
     * threads run without extra locking. A later put for the same class replaces the earlier
     * entry.
     */
    private static final Map<Object, AbstractMessage<?, ?>> defaultInstances = new ConcurrentHashMap();
    /**
     * The value -1 marks the size as not yet computed. getSerializedSize replaces it once, and
     * setMemoizedSerializedSize can store any value, including -1 to force a recompute.
     */
    public int memoizedSerializedSize = -1;
    public UnknownFieldSet unknownFields = UnknownFieldSet.DEFAULT_INSTANCE;

    public static <T extends AbstractMessage> T getDefaultInstance(Class<T> cls) {
        T t = (T) defaultInstances.get(cls);
        if (t == null) {
            try {
                // Initializing the class runs its static block, which in the message classes here
                // calls registerDefaultInstance, so the second lookup normally finds the instance.
                Class.forName(cls.getName(), true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            t = (T) defaultInstances.get(cls);
        }
        if (t == null) {
            // Fallback when initialization registered nothing: a fresh instance is asked for code
            // 6, which the message classes here answer with their DEFAULT_INSTANCE, and the answer
            // is cached for later calls.
            T t2 = (T) DefaultInstanceLookup.newInstance(cls).dynamicMethod(6, null, null);
            if (t2 != null) {
                defaultInstances.put(cls, t2);
                return t2;
            }
            // Neither class initialization nor the code 6 request produced an instance.
            throw new IllegalStateException();
        }
        return t;
    }

    public static <T extends AbstractMessage> void registerDefaultInstance(Class<T> cls, T t) {
        defaultInstances.put(cls, t);
    }

    /**
     * A RuntimeException or Error thrown by the invoked method propagates unchanged. Checked
     * causes and access failures are wrapped in RuntimeException, so callers never see a checked
     * exception.
     */
    public static Object invokeOrDie(Method method, Object obj, Object... objArr) {
        try {
            return method.invoke(obj, objArr);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Couldn't use Java reflection to implement protocol message reflection.", e);
        } catch (InvocationTargetException e2) {
            Throwable cause = e2.getCause();
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            if (cause instanceof Error) {
                throw ((Error) cause);
            }
            throw new RuntimeException("Unexpected exception thrown by generated accessor method.", cause);
        }
    }

    @Override
    final int getMemoizedSerializedSize() {
        return this.memoizedSerializedSize;
    }

    @Override
    public final void setMemoizedSerializedSize(int i) {
        this.memoizedSerializedSize = i;
    }

    /**
     * In the message classes here, code 1 returns the byte 1, 3 a RawMessageInfo, 4 a new empty
     * message, 5 a new builder and 6 the default instance. Code 2 and any code outside 1 to 6
     * return null.
     */
    public abstract Object dynamicMethod(int i, Object obj, Object obj2);

    public final <MessageType extends AbstractMessage<MessageType, BuilderType>, BuilderType extends MessageBuilderBase<MessageType, BuilderType>> BuilderType createBuilder() {
        return (BuilderType) dynamicMethod(5, null, null);
    }

    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        Schema schema = SchemaRegistry.INSTANCE.schemaFor(getClass());
        // Reuses a writer already stored on the stream. Otherwise the stream is wrapped in a new
        // writer used only for this call.
        CodedOutputStreamWriter writer = codedOutputStream.wrapper;
        if (writer == null) {
            writer = new CodedOutputStreamWriter(codedOutputStream);
        }
        schema.writeTo(this, writer);
    }

    @Override
    public final int getSerializedSize() {
        // Computed once per instance; later reads return the cached value until
        // setMemoizedSerializedSize stores -1 again.
        if (this.memoizedSerializedSize == -1) {
            this.memoizedSerializedSize = SchemaRegistry.INSTANCE.schemaFor(getClass()).serializedSizeOf(this);
        }
        return this.memoizedSerializedSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, so instances of different classes never compare
        // equal even when their fields match.
        if (obj != null && getClass() == obj.getClass()) {
            return SchemaRegistry.INSTANCE.schemaFor(getClass()).isEqual(this, obj);
        }
        return false;
    }

    @Override
    public final MessageDefaultInstance getDefaultInstanceForType() {
        return (AbstractMessage) dynamicMethod(6, null, null);
    }

    @Override
    public final int hashCode() {
        // Zero means no cached hash, so a message whose schema hash is 0 recomputes it on every
        // call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hash = SchemaRegistry.INSTANCE.schemaFor(getClass()).hashCodeOf(this);
        this.memoizedHashCode = hash;
        return hash;
    }

    @Override
    public final AbstractBuilder newBuilderForType() {
        // Sends the same code 5 request as createBuilder.
        MessageBuilderBase builder = (MessageBuilderBase) dynamicMethod(5, null, null);
        return builder;
    }

    @Override
    public final String toString() {
        // The result starts with "# " and the inherited toString text, and TextFormatPrinter then
        // appends to the same builder.
        String obj = super.toString();
        StringBuilder sb = new StringBuilder();
        sb.append("# ");
        sb.append(obj);
        TextFormatPrinter.print(this, sb, 0);
        return sb.toString();
    }
}
