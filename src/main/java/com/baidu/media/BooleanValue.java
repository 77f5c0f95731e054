/*
 * Wraps a boolean and maps it to the module container's boolean type; NullChecks fails if the
 * module or that type is null.
 */
package com.baidu.media;

/**
 * Wrapper for boolean types.
 */
public final class BooleanValue extends ValueWrapper2<Boolean> {

    public BooleanValue(boolean value) {
        super(value);
    }

    @Override
    public AnnotatedType createTarget(DeclarationNode module) {
        NullChecks.checkNotNullParameter(module, "module");
        AnnotatedType type = module.getContainer().getBooleanType();
        NullChecks.checkNotNullExpressionValue(type, "module.builtIns.booleanType");
        return type;
    }
}
