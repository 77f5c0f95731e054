/*
 * Appends error-correction codewords to an int array over a GaloisField: the data prefix, taken as
 * polynomial coefficients, is shifted up by the codeword count and divided by a generator
 * polynomial, and the remainder fills the array's tail. Generators are built incrementally and
 * cached by degree, so later calls reuse earlier products.
 */
package com.baidu.hbx;

import com.baidu.media.GaloisField;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于伽罗瓦域多项式的纠错码编码器
 */
public final class ErrorCorrectionEncoder {

    private final GaloisField field;
    /**
     * Index d holds the degree-d generator; the constructor seeds index 0 with the constant 1, so
     * the list is never empty and getGenerator can always read its last entry.
     */
    private final List<GaloisPolynomial> cachedGenerators;

    public ErrorCorrectionEncoder(GaloisField field) {
        this.field = field;
        this.cachedGenerators = new ArrayList<>();
        // 初始多项式为 1
        this.cachedGenerators.add(new GaloisPolynomial(field, new int[]{1}));
    }

    /**
     * 获取生成多项式，缺失的阶数依次相乘补齐并缓存
     *
     * @param degree 生成多项式的阶数
     * @return 生成多项式
     */
    private GaloisPolynomial getGenerator(int degree) {
        // Fills missing degrees in order, each multiplying the previous generator by a factor with
        // coefficients 1 and field.exp(d - 1 + generatorBase); e.g. with only index 0 cached,
        // degree 3 adds indices 1 to 3 using exponents base, base+1 and base+2.
        if (degree >= cachedGenerators.size()) {
            GaloisPolynomial lastGenerator = cachedGenerators.get(cachedGenerators.size() - 1);
            for (int d = cachedGenerators.size(); d <= degree; d++) {
                GaloisPolynomial nextGenerator =
                        lastGenerator.multiply(
                                new GaloisPolynomial(
                                        field, new int[]{1, field.exp(d - 1 + field.getGeneratorBase())}));
                cachedGenerators.add(nextGenerator);
                lastGenerator = nextGenerator;
            }
        }
        return cachedGenerators.get(degree);
    }

    /**
     * 给 `toEncode` 追加码字，码字附加在尾部
     *
     * @param toEncode           数据+码字
     * @param numECCodewordCount 码字个数
     */
    public void encode(int[] toEncode, int numECCodewordCount) {
        if (numECCodewordCount == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }

        // The array must already hold data plus codewords; e.g. length 10 with 4 codewords gives 6
        // data values, while a length of 4 or less is rejected.
        int dataBytes = toEncode.length - numECCodewordCount;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        // 生成编码值
        GaloisPolynomial generator = getGenerator(numECCodewordCount);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        GaloisPolynomial 信息码多项式 = new GaloisPolynomial(field, infoCoefficients);
        GaloisPolynomial 带星符号 = 信息码多项式.multiplyByMonomial(numECCodewordCount, 1);
        GaloisPolynomial[] 余数 =
                带星符号.divide(generator);
        // 纠错码多项式
        int[] coefficients = 余数[1].getCoefficients();
        // The remainder may be shorter than the codeword count; e.g. 3 coefficients for 4
        // codewords puts a zero at index 6 and the coefficients at 7 to 9.
        int numZeroCoefficients = numECCodewordCount - coefficients.length;
        for (int i = 0; i < numZeroCoefficients; i++) {
            // 左填充0
            toEncode[dataBytes + i] = 0;
        }
        // 尾部追加纠错码
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
    }
}
