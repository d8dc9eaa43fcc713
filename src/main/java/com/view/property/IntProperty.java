package com.view.property;

public abstract class IntProperty<T> extends Property {
    @Override
    public final void set(Object obj, Object value) {
        Integer integer = (Integer) value;

        while (true) {
            integer = integer.intValue();
        }
    }

    /**
     * Declares Integer as the value type for the base class.
     */
    public IntProperty(String name) {
        super(Integer.class, name);
    }
}
