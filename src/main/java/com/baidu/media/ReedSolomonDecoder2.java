/*
 * Corrects a received Reed-Solomon codeword in place over the prime field in PRIME_FIELD_929.
 * decode evaluates syndromes, then runEuclidean applies the extended Euclidean algorithm to get
 * the error locator and evaluator. findErrorLocations finds the locator's roots by trying every
 * nonzero field element, and computeErrorMagnitudes applies Forney's formula. Coefficient arrays
 * list the highest degree first, so toDecode[0] is the top coefficient. Inconsistent intermediate
 * results raise LightweightException.
 */
package com.baidu.media;

/**
 * <p>Reed-Solomon 纠错解码。</p>
 */
public final class ReedSolomonDecoder2 {

    private final PrimeGaloisField field;

    public ReedSolomonDecoder2() {
        this.field = PrimeGaloisField.PRIME_FIELD_929;
    }

    /**
     * <p>解码传入参数的伽罗华域元素，通过纠错信息对信息位和校验位进行修正，<br/>
     * 在译码出现错误的情况下，将会抛出LightweightException异常。</p>
     * <p>
     * 参数“toDecode”传入的数组中包含了接收到的信息。在译码结束后该函数将修正后的信息<br/>
     * 保存在数组的同一位置的元素中。</p>
     *
     * @param toDecode       接收到的信息位+校验位
     * @param twoS           校验位的个数
     * @param erasures       已知出错的位置
     * @return 修正的错误个数
     * @throws LightweightException 当译码出现错误时
     */
    public int decode(int[] toDecode, int twoS, int[] erasures) throws LightweightException {
        final GaloisPolynomial poly = new GaloisPolynomial(field, toDecode);
        int[] syndromeCoefficients = new int[twoS];
        boolean noError = true;
        // Syndromes are taken at field.exp(i) for i from twoS down to 1 and stored highest i
        // first. For twoS = 4 the array holds S4, S3, S2, S1.
        for (int i = twoS; i > 0 ; i--) {
            final int eval = poly.evaluateAt(field.exp(i));
            syndromeCoefficients[twoS - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        // All-zero syndromes mean a valid codeword, so toDecode is left untouched and 0 is
        // returned.
        if (noError) return 0;
        GaloisPolynomial knownErrors = this.field.getOne();
        if (erasures != null) {
            for (int erasure : erasures) {
                final int exp = this.field.exp((toDecode.length - 1 - erasure));
                GaloisPolynomial term = new GaloisPolynomial(this.field, new int[] { this.field.subtract(0, exp), 1 });
                knownErrors = knownErrors.multiply(term);
            }
        }
        final GaloisPolynomial syndrome = new GaloisPolynomial(this.field, syndromeCoefficients);
        GaloisPolynomial[] sigmaOmega =
                runEuclidean(this.field.buildPolynomial(twoS, 1), syndrome, twoS);
        final GaloisPolynomial sigma = sigmaOmega[0];
        final GaloisPolynomial omega = sigmaOmega[1];
        final int[] errorLocations = findErrorLocations(sigma);
        final int[] errorMagnitudes = computeErrorMagnitudes(omega, sigma, errorLocations);
        for (int i = 0; i < errorLocations.length; i++) {
            // The log of a location gives its power k. Since index 0 holds the highest
            // coefficient, k maps to index length-1-k; for example, length 10 and k 3 give index
            // 6.
            int position = toDecode.length - 1 - this.field.log(errorLocations[i]);
            // A power at or beyond the array length cannot be a position, so decoding fails.
            // Corrections already written by earlier iterations stay in toDecode.
            if (position < 0) {
                throw LightweightException.getInstance();
            }
            toDecode[position] = this.field.subtract(toDecode[position], errorMagnitudes[i]);
        }
        // The count of corrected symbols equals the locator's degree, as findErrorLocations
        // enforces.
        return errorLocations.length;
    }

    private GaloisPolynomial[] runEuclidean(GaloisPolynomial a, GaloisPolynomial b, int twoS) throws LightweightException {
        // Makes the higher-degree polynomial the dividend.
        if (a.getDegree() < b.getDegree()) {
            final GaloisPolynomial temp = a;
            a = b;
            b = temp;
        }
        GaloisPolynomial rLast = a;
        GaloisPolynomial r = b;
        GaloisPolynomial t1 = field.getOne();
        GaloisPolynomial tLast = field.getZero();
        // Stops once the remainder's degree drops below twoS / 2 in integer division. With twoS =
        // 4, the loop ends when the remainder reaches degree 1 or lower.
        while (r.getDegree() >= twoS / 2) {
            final GaloisPolynomial rLast2 = rLast;
            final GaloisPolynomial tLast2 = tLast;
            rLast = r;
            tLast = t1;
            // A zero divisor means the syndromes are inconsistent, so decoding fails instead of
            // dividing by zero.
            if (rLast.isZero()) {
                throw LightweightException.getInstance();
            }
            r = rLast2;
            GaloisPolynomial q = field.getZero();
            final int denominatorLeadingTerm = rLast.getCoefficient(rLast.getDegree());
            final int dltInverse = this.field.inverse(denominatorLeadingTerm);
            // Long division: each pass cancels r's leading term with a scaled, shifted copy of
            // rLast and adds that term to the quotient q.
            while (r.getDegree() >= rLast.getDegree() && !r.isZero()) {
                final int degreeDiff = r.getDegree() - rLast.getDegree();
                final int i = this.field.multiply(r.getCoefficient(r.getDegree()), dltInverse);
                q = q.add(this.field.buildPolynomial(degreeDiff, i));
                r = r.subtract(rLast.multiplyByMonomial(degreeDiff, i));
            }
            // Updates the coefficient that becomes the error locator as tLast2 minus q times
            // tLast.
            t1 = q.multiply(tLast).subtract(tLast2).negate();
        }
        final int sigmaTildeAtZero = t1.getCoefficient(0);
        // The locator needs a nonzero constant term to be scaled to 1 there.
        if (sigmaTildeAtZero == 0) {
            throw LightweightException.getInstance();
        }
        final int inverse = this.field.inverse(sigmaTildeAtZero);
        // Both polynomials are scaled by the same inverse, so the locator has constant term 1 and
        // the evaluator keeps its ratio to it.
        return new GaloisPolynomial[] { t1.multiplyByScalar(inverse), r.multiplyByScalar(inverse) };
    }

    private int[] findErrorLocations(GaloisPolynomial errorLocator) throws LightweightException {
        final int numErrors = errorLocator.getDegree();
        int[] result = new int[numErrors];
        int e = 0;
        // Tries every nonzero element. Each root i contributes its inverse as a location, and the
        // loop stops early once as many roots as the degree are found.
        for (int i = 1; i < this.field.getSize() && e < numErrors; i++) {
            if (errorLocator.evaluateAt(i) == 0) {
                result[e] = this.field.inverse(i);
                e++;
            }
        }
        // Fewer roots than the degree means the locator does not split into distinct roots in the
        // field, so decoding fails.
        if (e != numErrors) {
            throw LightweightException.getInstance();
        }
        return result;
    }

    private int[] computeErrorMagnitudes(GaloisPolynomial errorEvaluator, GaloisPolynomial errorLocator, int[] errorLocations) {
        final int errorLocatorDegree = errorLocator.getDegree();
        int[] formalDerivativeCoefficients = new int[errorLocatorDegree];
        // Formal derivative: the coefficient i times sigma_i becomes the x^(i-1) term, stored at
        // index degree-i because arrays list the highest degree first. For degree 2 this gives
        // [2·sigma2, sigma1].
        for (int i = 1; i <= errorLocatorDegree; i++) {
            formalDerivativeCoefficients[errorLocatorDegree - i] =
                    this.field.multiply(i, errorLocator.getCoefficient(i));
        }
        final GaloisPolynomial formalDerivative = new GaloisPolynomial(this.field, formalDerivativeCoefficients);
        final int s = errorLocations.length;
        int[] result = new int[s];
        for (int i = 0; i < s; i++) {
            final int xiInverse = this.field.inverse(errorLocations[i]);
            // Forney's formula: the magnitude is minus the evaluator at the inverse location,
            // divided by the derivative at that point, using the field's subtract and inverse.
            final int numerator = this.field.subtract(0, errorEvaluator.evaluateAt(xiInverse));
            final int denominator = this.field.inverse(formalDerivative.evaluateAt(xiInverse));
            result[i] = this.field.multiply(numerator, denominator);
        }
        return result;
    }
}
