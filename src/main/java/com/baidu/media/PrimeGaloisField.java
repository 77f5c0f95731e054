/*
 * Does integer arithmetic modulo a prime for GaloisPolynomial. The constructor fills a table of
 * powers of the generator and its inverse log table, and multiply, inverse and log work through
 * these lookups. The only shared field uses modulus 929 with generator 3.
 */
package com.baidu.media;

public final class PrimeGaloisField {
    private final int[] expTable;
    private final int[] logTable;
    private final GaloisPolynomial one;
    public static final PrimeGaloisField PRIME_FIELD_929 = new PrimeGaloisField(929, 3);
    private final int size;
    private final GaloisPolynomial zero;

    private PrimeGaloisField(int modulus, int generator) {
        this.size = modulus;
        this.expTable = new int[modulus];
        this.logTable = new int[modulus];
        int x = 1;
        // Sets expTable[i] to generator^i mod modulus, so for 929 with 3 the entries run 1, 3, 9,
        // 27 and onward.
        for (int i = 0; i < modulus; i++) {
            this.expTable[i] = x;
            x = (x * generator) % modulus;
        }
        // Stops at modulus-2 so that logTable[1] stays 0 instead of being overwritten when the
        // powers wrap back to 1 at i = modulus-1. logTable[0] is never set.
        for (int i = 0; i < modulus - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zero = new GaloisPolynomial(this, new int[]{0});
        this.one = new GaloisPolynomial(this, new int[]{1});
    }

    int getSize() {
        return this.size;
    }

    int add(int a, int b) {
        return (a + b) % this.size;
    }

    int exp(int a) {
        return this.expTable[a];
    }

    int inverse(int a) {
        if (a != 0) {
            // Relies on g^(n-1) = 1, so for a = g^k the inverse is g^(n-1-k).
            return this.expTable[(this.size - this.logTable[a]) - 1];
        }
        throw new ArithmeticException();
    }

    GaloisPolynomial buildPolynomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.zero;
        } else {
            int[] coefficients = new int[(degree + 1)];
            coefficients[0] = coefficient;
            return new GaloisPolynomial(this, coefficients);
        }
    }

    int multiply(int x, int y) {
        if (x == 0 || y == 0) {
            return 0;
        }
        int[] expValues = this.expTable;
        int[] logValues = this.logTable;
        // Exponents add modulo size-1, which is the order of the nonzero elements.
        return expValues[(logValues[x] + logValues[y]) % (this.size - 1)];
    }

    GaloisPolynomial getZero() {
        return this.zero;
    }

    GaloisPolynomial getOne() {
        return this.one;
    }

    int subtract(int a, int b) {
        int i = this.size;
        return ((a + i) - b) % i;
    }

    int log(int a) {
        if (a != 0) {
            return this.logTable[a];
        }
        throw new IllegalArgumentException();
    }
}
