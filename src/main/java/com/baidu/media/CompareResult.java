/*
 * Builds a left-to-right comparison chain: zero() returns the neutral EQUAL result, and each
 * compare call on it yields EQUAL, LESS or GREATER by the sign of the underlying comparison. LESS
 * and GREATER are ConstantCompareResult objects that return themselves from every compare call, so
 * the first non-zero comparison decides the outcome and later ones are skipped. sign() reads the
 * final value as 0, -1 or 1.
 */
package com.baidu.media;

import java.util.Comparator;

public abstract class CompareResult {
    private static final CompareResult EQUAL = new CompareResult() {

        @Override
        public CompareResult compareLong(long j, long j2) {
            return resultOf(LongUtils.compare(j, j2));
        }

        // Maps any negative value to LESS and any positive value to GREATER, so magnitudes such as
        // -5 or 42 collapse to -1 and 1 in sign().
        CompareResult resultOf(int compareTo) {
            if (compareTo < 0) {
                return CompareResult.LESS;
            }
            if (compareTo > 0) {
                return CompareResult.GREATER;
            }
            return CompareResult.EQUAL;
        }

        @Override
        public CompareResult compareBoolean(boolean z, boolean z2) {
            return resultOf(BooleanUtils.compare(z, z2));
        }

        @Override
        public int sign() {
            return 0;
        }

        @Override
        public <T> CompareResult compareWith(T left, T right, Comparator<T> comparator) {
            return resultOf(comparator.compare(left, right));
        }

        @Override
        public CompareResult compareInt(int a, int b) {
            return resultOf(IntComparator.compare(a, b));
        }

        @Override
        public CompareResult compareBooleanReversed(boolean falseValue, boolean trueValue) {
            // The arguments are passed in swapped order, so a pair that compareBoolean orders one
            // way is ordered the other way here.
            return resultOf(BooleanUtils.compare(trueValue, falseValue));
        }
    };
    private static final CompareResult LESS = new ConstantCompareResult(-1);
    private static final CompareResult GREATER = new ConstantCompareResult(1);

    private CompareResult() {
    }

    public static CompareResult zero() {
        return EQUAL;
    }

    public abstract CompareResult compareBoolean(boolean z, boolean z2);

    public abstract CompareResult compareBooleanReversed(boolean z, boolean z2);

    public abstract CompareResult compareInt(int i, int i2);

    public abstract CompareResult compareLong(long j, long j2);

    public abstract int sign();

    public abstract <T> CompareResult compareWith(T t, T t2, Comparator<T> comparator);

    /**
     * Once reached, this result is sticky: if compareInt on EQUAL yields LESS, a following
     * compareLong(5, 3) returns that same LESS object and sign() still gives -1.
     */
    public static final class ConstantCompareResult extends CompareResult {
        final int sign;

        ConstantCompareResult(int sign) {
            super();
            this.sign = sign;
        }

        @Override
        public CompareResult compareLong(long left, long right) {
            return this;
        }

        @Override
        public CompareResult compareBoolean(boolean falseValue, boolean trueValue) {
            return this;
        }

        @Override
        public int sign() {
            return this.sign;
        }

        @Override
        public <T> CompareResult compareWith(T t, T t2, Comparator<T> comparator) {
            return this;
        }

        @Override
        public CompareResult compareInt(int i, int i2) {
            return this;
        }

        @Override
        public CompareResult compareBooleanReversed(boolean z, boolean z2) {
            return this;
        }
    }
}
