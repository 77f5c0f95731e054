/*
 * Wraps a short constant and reports the module's built-in short type as its target.
 */
package com.baidu.media;

public final class ShortValue extends AbstractValueWrapper<Short> {
    public ShortValue(short s) {
        super(Short.valueOf(s));
    }

    @Override
    public AnnotatedType createTarget(ModuleDescriptor module) {
        Intrinsics.checkParameterIsNotNull(module, "module");
        AnnotatedType shortType = module.getBuiltIns().getShortType();
        Intrinsics.checkNotNullExpressionValue(shortType, "module.builtIns.shortType");
        return shortType;
    }

    @Override
    public String toString() {
        // The int cast prints the plain number followed by a suffix, so -3 becomes "-3.toShort()".
        return (int) ((Number) getValue()).shortValue() + ".toShort()";
    }
}
