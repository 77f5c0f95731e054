/*
 * Comparator that rejects every pair; isOverridableBy uses it so that containers which are
 * callable members never count as equivalent.
 */
package com.baidu.media;

public final class TypeEquivalence$StubFalse extends LambdaBase implements TwoArgFunction {
    public static final TypeEquivalence$StubFalse instance = new TypeEquivalence$StubFalse();

    TypeEquivalence$StubFalse() {
        super(2);
    }

    public final boolean compare(Visitable left, Visitable right) {
        return false;
    }

    @Override
    public Object invoke(Object left, Object right) {
        // Boxes the result for the generic function interface.
        return Boolean.valueOf(compare((Visitable) left, (Visitable) right));
    }
}
