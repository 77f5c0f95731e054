/*
 * Adapts a property to the callable machinery it extends. Invoking it with a receiver just reads
 * the property through get. The accessor methods pass through to getReflected(), whose value this
 * class defines in computeReflected as ProviderFacade.toWriter(this).
 */
package com.baidu.media;

public  abstract class BaseProperty extends BaseCallable implements PropertyAccessor2 {

    public BaseProperty() {}

    public BaseProperty(Object node) {
        super(node);
    }

    public BaseProperty(Object node, Class schema, String name, String description, int visibility) {
        super(node, schema, name, description, visibility);
    }

    @Override
    protected ReflectCallable computeReflected() {
        return ProviderFacade.toWriter(this);
    }

    @Override
    public Object invoke(Object self) {
        return get(self);
    }

    @Override
    public Object getDelegate(Object value) {
        // Each forwarding method casts the reflected object to PropertyAccessor2, so that object
        // must implement the interface or the call throws ClassCastException.
        return ((PropertyAccessor2) getReflected()).getDelegate(value);
    }

    @Override
    public PropertyAccessor2.Bridge newBuilder() {
        return ((PropertyAccessor2) getReflected()).newBuilder();
    }

    @Override
    public JsonBuilder.Getter getGetter() {
        return ((PropertyAccessor2) getReflected()).getGetter();
    }
}
