/*
 * Wraps a Class object and maps it to a primitive kind. getType returns null for void. Otherwise
 * it looks the class's name up in TypeDescriptor and returns that descriptor's primitive type.
 */
package com.baidu.media;

public final class ReflectClassType
        extends TypeToken2
        implements PrimitiveTypeHolder {
    private final Class<?> reflectType;

    public ReflectClassType(Class<?> reflectType) {
        Intrinsics.checkParameterIsNotNull(reflectType, "reflectType");
        this.reflectType = reflectType;
    }

    @Override
    protected Class<?> getType2() {
        return this.reflectType;
    }

    @Override
    public PrimitiveKind getType() {
        // Void.TYPE returns null before the name lookup is reached.
        if (Intrinsics.areEqual(getType2(), Void.TYPE)) {
            return null;
        }
        TypeDescriptor primitiveStubByFqName = TypeDescriptor.get(getType2().getName());
        Intrinsics.checkNotNullExpressionValue(primitiveStubByFqName, "JvmPrimitiveType.get(reflectType.name)");
        return primitiveStubByFqName.getPrimitiveType();
    }
}
