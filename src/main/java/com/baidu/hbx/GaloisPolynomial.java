/*
 * Polynomial arithmetic over a GaloisField: addition (also subtraction), multiplication, scaling
 * by a monomial and long division, each returning a polynomial built through the constructor,
 * which removes leading zeros. Operations on two polynomials throw unless both fields are equal.
 * divide uses multiplyByMonomial and addOrSubtract to cancel the leading term at each step.
 */
package com.baidu.hbx;

import com.baidu.media.GaloisField;

/**
 * Polynomial over a binary Galois field GF(2^n), used by ErrorCorrectionEncoder to build generator
 * polynomials and take the remainder that gives the error correction codewords. Coefficients are
 * kept from the highest degree down, without leading zeros (zero is stored as {0}).
 */
final class GaloisPolynomial {
    private final GaloisField field;
    private final int[] coefficients;

    /**
     * Leading zeros are stripped so the first element is nonzero unless the value is zero:
     * {0,0,3,1} becomes {3,1} and {0,0} becomes {0}; without leading zeros the given array is
     * kept, not copied.
     */
    GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    /**
     * Returns the internal array itself, so changing it changes this polynomial.
     */
    int[] getCoefficients() {
        return coefficients;
    }

    int getDegree() {
        return coefficients.length - 1;
    }

    /**
     * Relies on the constructor's normalisation: only the zero polynomial starts with 0.
     */
    boolean isZero() {
        return coefficients[0] == 0;
    }

    /** Coefficient of x^degree. */
    int getCoefficient(int degree) {
        // The array runs from the highest degree down, so for {3,1} degree 0 gives 1 and degree 1
        // gives 3.
        return coefficients[coefficients.length - 1 - degree];
    }

    GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
        checkField(other);
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        // In a field of characteristic 2, adding and subtracting are the same, so one method
        // serves both; the longer array's extra high-degree terms are copied unchanged, e.g.
        // lengths 4 and 2 copy the first two and add the last two pairwise.
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            int[] temp = smaller;
            smaller = larger;
            larger = temp;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = GaloisField.add(smaller[i - lengthDiff], larger[i]);
        }
        return new GaloisPolynomial(field, sum);
    }

    GaloisPolynomial multiply(GaloisPolynomial other) {
        checkField(other);
        if (isZero() || other.isZero()) {
            return new GaloisPolynomial(field, new int[]{0});
        }
        int[] a = coefficients;
        int[] b = other.coefficients;
        // Degrees add, so lengths 3 and 2 give a length-4 product, and each a[i]*b[j] is
        // accumulated at index i+j.
        int[] product = new int[a.length + b.length - 1];
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < b.length; j++) {
                product[i + j] = GaloisField.add(product[i + j], field.multiply(a[i], b[j]));
            }
        }
        return new GaloisPolynomial(field, product);
    }

    /** This polynomial times coefficient * x^degree. */
    GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return new GaloisPolynomial(field, new int[]{0});
        }
        // The extra slots at the end stay zero, which shifts every term up by degree.
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPolynomial(field, product);
    }

    /** Quotient and remainder of this polynomial divided by other: {quotient, remainder}. */
    GaloisPolynomial[] divide(GaloisPolynomial other) {
        checkField(other);
        if (other.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        GaloisPolynomial quotient = new GaloisPolynomial(field, new int[]{0});
        GaloisPolynomial remainder = this;
        // The divisor's leading coefficient is inverted once and reused at every step.
        int inverseLeading = field.inverse(other.getCoefficient(other.getDegree()));
        // Each pass subtracts scale*x^degreeDifference times other, cancelling the remainder's
        // leading term, so the loop ends once the remainder's degree drops below the divisor's or
        // it reaches zero.
        while (remainder.getDegree() >= other.getDegree() && !remainder.isZero()) {
            int degreeDifference = remainder.getDegree() - other.getDegree();
            int scale = field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseLeading);
            GaloisPolynomial term = other.multiplyByMonomial(degreeDifference, scale);
            int[] monomial = new int[degreeDifference + 1];
            monomial[0] = scale;
            quotient = quotient.addOrSubtract(new GaloisPolynomial(field, monomial));
            remainder = remainder.addOrSubtract(term);
        }
        return new GaloisPolynomial[]{quotient, remainder};
    }

    private void checkField(GaloisPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("Polynomials do not have same Galois field");
        }
    }
}
