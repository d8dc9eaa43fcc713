/*
 * Routes the generic set to setFloat by unboxing a Float; any other value type throws
 * ClassCastException.
 */
package com.view.property;

public abstract class FloatProperty<T> extends Property {
  
   public abstract void setFloat(T t, float value);

    @Override
    public final void set(Object obj, Object value) {
       setFloat((T) obj, ((Float) value).floatValue());
    }

    public FloatProperty(String name) {
        super(Float.class, name);
    }

}
