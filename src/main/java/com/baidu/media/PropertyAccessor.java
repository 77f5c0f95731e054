/*
 * Passes owner, name and signature to BaseProperty, then reads and writes the property by calling
 * the getter and setter that BaseProperty supplies.
 */
package com.baidu.media;

/**
 * Property reference with one receiver that reads through the getter and writes through the setter.
 */
public class PropertyAccessor extends BaseProperty {
    public PropertyAccessor(Class owner, String name, String signature, int i) {
        super(ReceiverTypes.NO_RECEIVER, owner, name, signature, i);
    }

    public PropertyAccessor(PropertyOwner reflectOwner, String name, String signature) {
        // The last argument is 0 when the owner is a KClass and 1 otherwise; the owner must be a
        // ReflectOwner or the cast fails.
        super(ReceiverTypes.NO_RECEIVER, ((ReflectOwner) reflectOwner).getTargetClass(), name, signature, !(reflectOwner instanceof KClass) ? 1 : 0);
    }

    public PropertyAccessor(Object owner, Class oClass, String name, String signature, int i) {
        super(owner, oClass, name, signature, i);
    }

    @Override
    public Object get(Object thisRef) {
        return getGetter().call(thisRef);
    }

    @Override
    public void set(Object thisRef, Object value) {
        getSetter().call(thisRef, value);
    }
}
