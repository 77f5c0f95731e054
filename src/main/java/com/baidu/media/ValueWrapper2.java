/*
 * Holds one immutable value and bases toString, equals and hashCode on it; subclasses supply
 * createTarget.
 */
package com.baidu.media;

public abstract class ValueWrapper2<T> {
    private final T value;

    public ValueWrapper2(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.getValue());
    }

    /**
     * Any two ValueWrapper2 instances whose values Intrinsics.areEqual accepts are equal, even
     * across subclasses; hashCode uses the value's hash, or 0 for null.
     */
    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else {
            return other instanceof ValueWrapper2 && Intrinsics.areEqual(this.getValue(), ((ValueWrapper2)other).getValue());
        }
    }

    @Override
    public int hashCode() {
        T current = this.getValue();
        return current != null?current.hashCode():0;
    }

    public abstract ConstantExpression createTarget(DeclarationNode source);
}
