/*
 * Wraps one enum constant as an ApiSource, keyed by its enum class and templated by its name.
 */
package com.baidu.media;

public final class EnumValueHolder extends ReflectionContext implements ApiSource {
    private final Enum<?> value;

    public EnumValueHolder(DescriptorName context, Enum<?> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        super(context);
        this.value = value;
    }

    @Override
    public ActionRequest getPrimaryKey() {
        Class<?> cls = value.getClass();
        // A constant with its own body belongs to an anonymous subclass that is not an enum, so
        // its enclosing class is taken as the enum type.
        if (!cls.isEnum()) {
            cls = cls.getEnclosingClass();
        }
        Intrinsics.checkNotNullExpressionValue(cls, "enumClass");
        return ClassUtils.getActionRequest(cls);
    }

    @Override
    public DescriptorName getKeyTemplate() {
        return DescriptorName.fromName(value.name());
    }
}
