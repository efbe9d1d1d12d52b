/*
 * A generic event contract made of an Integer code, a payload of type T and a datatransport
 * Priority.
 */
package app.model;

import com.google.android.datatransport.Priority;

/**
 * What Event implements and compares against: a code, a payload and a priority.
 */
public abstract class BaseEvent<T> {
    public abstract Integer code();

    public abstract T payload();

    public abstract Priority priority();
}
