/*
 * Reads an int through the inherited reader, hands it to the subclass's appendValue, then appends
 * the subclass's check-digit result for that int.
 */
package com.baidu.media;

public abstract class AbstractGtinEncoder extends Gs1128Encoder {
    protected abstract int calculateCheckDigit(int i);

    protected abstract void appendValue(StringBuilder sb, int i);

    AbstractGtinEncoder(BitRowReader bitRowReader) {
        super(bitRowReader);
    }

    final void appendPadded(StringBuilder sb, int i, int i2) {
        int readValue = getReader().readValue(i, i2);
        appendValue(sb, readValue);
        int calculateCheckDigit = calculateCheckDigit(readValue);
        // Left-pad the value with zeros to six digits
        int i3 = 100000;
        // Only the check-digit result is padded: 42 fails the test for divisors 100000 down to
        // 100, giving 000042, while 100000 or more gets no zeros.
        for (int i4 = 0; i4 < 5; i4++) {
            if (calculateCheckDigit / i3 == 0) {
                sb.append('0');
            }
            i3 /= 10;
        }
        sb.append(calculateCheckDigit);
    }
}
