/*
 * Routes the generic set to setInt by unboxing an Integer; any other value type throws
 * ClassCastException.
 */
package com.view.property;

public abstract class IntProperty<T> extends Property {

    public abstract void setInt(T t, int value);

    @Override
    public final void set(Object obj, Object value) {
        setInt((T) obj, ((Integer) value).intValue());
    }

    public IntProperty(String name) {
        super(Integer.class, name);
    }
}
