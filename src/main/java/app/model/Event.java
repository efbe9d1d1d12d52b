/*
 * Immutable holder of an optional integer code, a required payload and an optional transport
 * priority, compared by value against any BaseEvent through its accessors.
 */
package app.model;

import com.google.android.datatransport.Priority;

import java.util.Objects;

public final class Event<T> extends BaseEvent<T> {
    public final Integer code;
    public final T payload;
    public final Priority priority;

    public Event(Integer code, T payload, Priority priority) {
        this.code = code;
        // Payload is checked here because equals and hashCode use it without a null check, while
        // code and priority may be null.
        Objects.requireNonNull(payload, "Null payload");
        this.payload = payload;
        this.priority = priority;
    }

    @Override
    public Integer code() {
        return code;
    }

    @Override
    public T payload() {
        return payload;
    }

    @Override
    public Priority priority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any BaseEvent subclass with the same three accessor values counts as equal, not only
        // another Event.
        if (o instanceof BaseEvent) {
            BaseEvent<?> other = (BaseEvent<?>) o;
            return (code == null ? other.code() == null : code.equals(other.code()))
                    && payload.equals(other.payload())
                    && Objects.equals(priority, other.priority());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines code, payload and priority in that order, multiplying by 1000003 between steps;
        // a null code or priority adds 0.
        return (((code == null ? 0 : code.hashCode()) ^ 0xf4243) * 1000003 ^ payload.hashCode()) * 1000003
                ^ Objects.hashCode(priority);
    }

    @Override
    public String toString() {
        return "Event{code=" + code + ", payload=" + payload + ", priority=" + priority + "}";
    }

}
