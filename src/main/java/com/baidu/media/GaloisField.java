package com.baidu.media;

/**
 * Arithmetic in a Galois field GF(size), size a power of two, built from a primitive polynomial,
 * as used by the Reed-Solomon error correction of 2D barcodes. Elements are ints in [0, size);
 * addition is XOR; multiplication goes through exponent/logarithm tables of the primitive element 2.
 * generatorBase is the exponent of the first root of the code's generator polynomial (QR codes use
 * 0, Data Matrix 1).
 */
public final class GaloisField {
    /** GF(256) of QR codes: x^8 + x^4 + x^3 + x^2 + 1, generator base 0. */
    public static final GaloisField QR_CODE_FIELD = new GaloisField(0x011D, 256, 0);
    /** GF(256) of Data Matrix: x^8 + x^5 + x^3 + x^2 + 1, generator base 1. */
    public static final GaloisField DATA_MATRIX_FIELD = new GaloisField(0x012D, 256, 1);

    private final int[] expTable;
    private final int[] logTable;
    private final int size;
    private final int primitive;
    private final int generatorBase;

    /**
     * @param primitive the primitive polynomial as bits (e.g. 0x011D for x^8 + x^4 + x^3 + x^2 + 1)
     * @param size the field size, a power of two
     * @param generatorBase exponent of the first root of the generator polynomial
     */
    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] is never used: 0 has no logarithm
    }

    /** Sum (and difference) of two elements: XOR. */
    public static int add(int a, int b) {
        return a ^ b;
    }

    /** Difference of two elements; the same as add in characteristic 2. */
    public static int subtract(int a, int b) {
        return a ^ b;
    }

    /** 2 to the power a. */
    public int exp(int a) {
        return expTable[a];
    }

    /** Base-2 logarithm of a; a must not be 0. */
    public int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }

    /** Multiplicative inverse of a; a must not be 0. */
    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[a] - 1];
    }

    /** Product of two elements. */
    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public int getSize() {
        return size;
    }

    public int getGeneratorBase() {
        return generatorBase;
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
