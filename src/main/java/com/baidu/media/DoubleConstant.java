package com.baidu.media;

/**
 * Constant holding a double. Its target type is the module's built-in double type.
 */
public final class DoubleConstant extends ValueWrapper2<Double> {
    public DoubleConstant(double d) {
        super(Double.valueOf(d));
    }

    @Override // com.baidu.media.ValueWrapper2
    public AnnotatedType createTarget(DeclarationNode module) {
        NullChecks.checkNotNullParameter(module, "module");
        AnnotatedType doubleType = module.getContainer().getDoubleType();
        NullChecks.checkNotNullExpressionValue(doubleType, "module.builtIns.doubleType");
        return doubleType;
    }

    public String toString() {
        return ((Number) getValue()).doubleValue() + ".toDouble()";
    }
}
