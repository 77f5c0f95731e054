package com.baidu.media;

/**
 * A number literal split into its digits (without a 0x / 0b prefix) and the radix they are
 * written in (16, 2 or 10).
 */
public final class ParsedNumber {
    private final String digits;
    private final int radix;

    public ParsedNumber(String digits, int radix) {
        this.digits = digits;
        this.radix = radix;
    }

    public String getDigits() {
        return digits;
    }

    public int getRadix() {
        return radix;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParsedNumber)) {
            return false;
        }
        ParsedNumber that = (ParsedNumber) other;
        return radix == that.radix && digits.equals(that.digits);
    }

    @Override
    public int hashCode() {
        return digits.hashCode() * 31 + radix;
    }

    @Override
    public String toString() {
        return "NumberWithRadix(number=" + digits + ", radix=" + radix + ")";
    }
}
