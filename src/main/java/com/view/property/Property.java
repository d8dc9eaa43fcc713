/*
 * Named, typed accessor for a V on a T. Subclasses must implement get, and set throws
 * UnsupportedOperationException unless overridden.
 */
package com.view.property;

public abstract class Property<T, V> {
    public final String name;
    private final Class<V> type;
    
    public Property(Class<V> type, String name) {
        this.name = name;
        this.type = type;
    }
    
    public abstract V get(T t);

    public void set(T object, V value) {
        throw new UnsupportedOperationException("Property " + name + " is read-only");
    }
}
