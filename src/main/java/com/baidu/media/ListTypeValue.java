/*
 * Wraps a list of values and computes its target expression from a module through a supplied
 * function.
 */
package com.baidu.media;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListTypeValue extends ValueWrapper2<List<? extends ValueWrapper2<?>>> {

    private final Function1<DeclarationNode, ConstantExpression> computeType;

    public ListTypeValue(List<? extends ValueWrapper2<?>> value, Function1<? super DeclarationNode, ? extends ConstantExpression> computeType) {
        super(value);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(computeType, "computeType");
        this.computeType = (Function1<DeclarationNode, ConstantExpression>) computeType;
    }

    @Override
    public ConstantExpression createTarget(DeclarationNode module) {
        Intrinsics.checkNotNullParameter(module, "module");
        // The function runs on every call, not once; a result failing isValid is reported through
        // reportInvalid but is still returned to the caller.
        ConstantExpression type = this.computeType.invoke(module);
        if (!SourceElement.isValid(type)) {
            SourceElement.reportInvalid(type);
        }
        return type;
    }
}
