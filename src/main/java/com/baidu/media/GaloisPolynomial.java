/*
 * Represents a polynomial whose coefficient arithmetic all goes through PrimeGaloisField. The
 * constructor trims leading zeros, which lets isZero, getDegree and getCoefficient look only at
 * the first entry or the length. Add, multiply and subtract throw unless both fields are equal,
 * and zero operands short-circuit to the other operand or the field's zero.
 */
package com.baidu.media;

/**
 * Polynomial over a prime Galois field; coefficients are stored from the highest degree down.
 */
final class GaloisPolynomial {
    /**
     * Never empty; entry 0 is non-zero unless the array is exactly {0}. An array needing no trim
     * is kept by reference.
     */
    private final int[] coefficients;
    private final PrimeGaloisField field;

    /**
     * {0, 0, 5, 1} becomes {5, 1}, {0, 0} becomes {0}, and any one-entry array is stored as given;
     * an empty array throws.
     */
    GaloisPolynomial(PrimeGaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        if (length <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        // Strip leading zero coefficients
        int firstNonZero = 1;
        while (true) {
            if (firstNonZero >= length || coefficients[firstNonZero] != 0) {
                break;
            }
            firstNonZero++;
        }
        if (firstNonZero == length) {
            this.coefficients = new int[]{0};
            return;
        }
        this.coefficients = new int[(length - firstNonZero)];
        System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
    }

    boolean isZero() {
        return this.coefficients[0] == 0;
    }

    /**
     * Terms are aligned at the low end: adding {1, 2, 3} and {4, 5} copies 1, then adds 4 to 2 and
     * 5 to 3 in the field.
     */
    GaloisPolynomial add(GaloisPolynomial other) {
        int[] smaller;
        int[] larger;
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (isZero()) {
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            int[] thisCoefficients = this.coefficients;
            int[] otherCoefficients = other.coefficients;
            if (thisCoefficients.length > otherCoefficients.length) {
                larger = thisCoefficients;
                smaller = otherCoefficients;
            } else {
                larger = otherCoefficients;
                smaller = thisCoefficients;
            }
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = this.field.add(smaller[i - lengthDiff], larger[i]);
            }
            // Leading terms that cancel are trimmed by the constructor, so the sum's degree can
            // drop.
            return new GaloisPolynomial(this.field, sum);
        }
    }

    /**
     * Degree counts from the end: for {2, 3, 5}, degree 0 gives 5 and degree 2 gives 2; degrees
     * outside 0 to getDegree index out of bounds.
     */
    int getCoefficient(int degree) {
        int[] coefficients = this.coefficients;
        return coefficients[(coefficients.length - 1) - degree];
    }

    GaloisPolynomial multiply(GaloisPolynomial other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (isZero() || other.isZero()) {
            return this.field.getZero();
        } else {
            int[] thisCoefficients = this.coefficients;
            int thisLength = thisCoefficients.length;
            int[] otherCoefficients = other.coefficients;
            int otherLength = otherCoefficients.length;
            // Degrees m and n give a product of degree m + n, so lengths 3 and 2 need 4 slots.
            int[] product = new int[((thisLength + otherLength) - 1)];
            for (int i = 0; i < thisLength; i++) {
                int coefficient = thisCoefficients[i];
                for (int j = 0; j < otherLength; j++) {
                    // Slot i + j collects every pair of terms whose powers add up to the same
                    // degree, since both arrays start at their highest power.
                    product[i + j] = this.field.add(product[i + j], this.field.multiply(coefficient, otherCoefficients[j]));
                }
            }
            return new GaloisPolynomial(this.field, product);
        }
    }

    /**
     * x = 0 returns the constant term and x = 1 the field sum of all coefficients, without any
     * multiplications.
     */
    int evaluateAt(int x) {
        if (x == 0) {
            return getCoefficient(0);
        }
        int sum = 0;
        if (x == 1) {
            for (int coefficient : this.coefficients) {
                sum = this.field.add(sum, coefficient);
            }
            return sum;
        }
        // Horner's scheme
        int result = this.coefficients[0];
        int length = this.coefficients.length;
        for (int i = 1; i < length; i++) {
            // For {2, 3, 5} this gives (2·x + 3)·x + 5, each step done in the field.
            result = this.field.add(this.field.multiply(x, result), this.coefficients[i]);
        }
        return result;
    }

    GaloisPolynomial negate() {
        int length = this.coefficients.length;
        int[] negated = new int[length];
        for (int i = 0; i < length; i++) {
            negated[i] = this.field.subtract(0, this.coefficients[i]);
        }
        return new GaloisPolynomial(this.field, negated);
    }

    /**
     * Scalar 0 gives the field's zero and 1 returns this instance; other scalars scale each
     * coefficient in the field.
     */
    GaloisPolynomial multiplyByScalar(int scalar) {
        if (scalar == 0) {
            return this.field.getZero();
        }
        if (scalar == 1) {
            return this;
        }
        int length = this.coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = this.field.multiply(this.coefficients[i], scalar);
        }
        return new GaloisPolynomial(this.field, product);
    }

    int getDegree() {
        // The zero polynomial {0} reports degree 0, like any non-zero constant.
        return this.coefficients.length - 1;
    }

    GaloisPolynomial subtract(GaloisPolynomial other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (other.isZero()) {
            return this;
        } else {
            return add(other.negate());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        // Terms print highest degree first, zeros are skipped and a 1 is dropped except on the
        // constant: {1, 0, 3} prints x^2 + 3, {2, 1} prints 2x + 1.
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    sb.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Multiplies by coefficient·x^degree: scaled coefficients fill the front and degree trailing
     * zeros shift every power up, so {a, b} with degree 2 gives {a·c, b·c, 0, 0}.
     */
    GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.field.getZero();
        } else {
            int length = this.coefficients.length;
            int[] product = new int[(degree + length)];
            for (int i = 0; i < length; i++) {
                product[i] = this.field.multiply(this.coefficients[i], coefficient);
            }
            return new GaloisPolynomial(this.field, product);
        }
    }
}
