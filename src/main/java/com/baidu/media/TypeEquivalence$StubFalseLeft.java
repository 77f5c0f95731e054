/*
 * Comparator that rejects every pair, used as the default when areEqualTypesDefault is called with
 * bit 8 set.
 */
package com.baidu.media;

public final class TypeEquivalence$StubFalseLeft extends LambdaBase implements TwoArgFunction {
    public static final TypeEquivalence$StubFalseLeft instance = new TypeEquivalence$StubFalseLeft();

    TypeEquivalence$StubFalseLeft() {
        super(2);
    }

    public final boolean compare(Visitable left, Visitable right) {
        return false;
    }

    @Override
    public Object invoke(Object left, Object right) {
        // Arguments that are not Visitable raise ClassCastException.
        return Boolean.valueOf(compare((Visitable) left, (Visitable) right));
    }
}
