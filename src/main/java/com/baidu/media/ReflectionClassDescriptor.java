/*
 * Descriptor context bound to one Java class: each getDescriptor call asks TypeToken2.FACTORY to
 * create a descriptor for the stored class, with no caching here.
 */
package com.baidu.media;

public final class ReflectionClassDescriptor extends ReflectionContext implements KClassProvider {
    private final Class<?> klass;

    public ReflectionClassDescriptor(DescriptorName descriptorName, Class<?> cls) {
        super(descriptorName);
        this.klass = cls;
    }

    @Override
    public BaseDescriptor getDescriptor() {
        return TypeToken2.FACTORY.create(this.klass);
    }
}
