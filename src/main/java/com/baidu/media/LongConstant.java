/*
 * Wraps a long value whose target type is the long type taken from the given declaration node's
 * container, and which prints in source form, so a value of 5 prints as 5.toLong().
 */
package com.baidu.media;

public final class LongConstant extends AbstractValueWrapper<Long> {

    public LongConstant(long value) {
        super(value);
    }

    @Override
    public AnnotatedType createTarget(DeclarationNode module) {
        Intrinsics.checkNotNullParameter(module, "module");
        AnnotatedType longType = module.getContainer().getLongType();
        Intrinsics.checkNotNullExpressionValue(longType, "module.builtIns.longType");
        return longType;
    }

    @Override
    public String toString() {
        return getValue() + ".toLong()";
    }

}
