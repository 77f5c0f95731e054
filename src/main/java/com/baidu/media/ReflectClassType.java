package com.baidu.media;

/**
 * Wraps a Class and reports its primitive kind through TypeDescriptor, which is looked up by class
 * name.
 */
public final class ReflectClassType
        extends TypeToken2
        implements PrimitiveTypeHolder {
    private final Class<?> reflectType;

    public ReflectClassType(Class<?> reflectType) {
        kg2.u7h(reflectType, "reflectType");
        this.reflectType = reflectType;
    }

    @Override
    protected Class<?> getType2() {
        return this.reflectType;
    }

    @Override
    public PrimitiveKind getType() {
        // void gives null instead of a primitive kind.
        if (kg2.j7i9(getType2(), Void.TYPE)) {
            return null;
        }
        TypeDescriptor primitiveStubByFqName = TypeDescriptor.get(getType2().getName());
        kg2.gtk(primitiveStubByFqName, "JvmPrimitiveType.get(reflectType.name)");
        return primitiveStubByFqName.getPrimitiveType();
    }
}
