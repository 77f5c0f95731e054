package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Static helpers of the media pipeline: binary searches over sorted timestamp arrays, overflow-safe
 * long arithmetic, null checks, handler creation, PCM encoding tests and raw inflate of a byte
 * buffer.
 */
public final class BinarySearchUtil {
    /** PCM encodings (as in AudioFormat2.encoding): float, 24-bit and 32-bit integer. */
    private static final int ENCODING_PCM_FLOAT = 4;
    private static final int ENCODING_PCM_24BIT = 0x20000000;
    private static final int ENCODING_PCM_32BIT = 0x30000000;

    /** The device's API level (SDK_INT and sdkInt are the same value). */
    public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;
    public static final int sdkInt = SDK_INT;
    /** The device manufacturer. */
    public static final String MANUFACTURER = android.os.Build.MANUFACTURER;
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    private BinarySearchUtil() {
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Returns the reference unchanged; marks a value the caller knows to be non-null. */
    public static <T> T castNonNull(T value) {
        return value;
    }

    /** Returns the reference, throwing NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Index of the largest element smaller than value (or equal to it when inclusive). With no
     * such element the result is -1, or 0 when stayInBounds is set. With inclusive and several
     * equal elements, the first of them.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index > 0 && array[index - 1] == value) {
                index--;
            }
            if (!inclusive) {
                index--;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /**
     * Index of the smallest element greater than value (or equal to it when inclusive). With no
     * such element the result is array.length, or array.length - 1 when stayInBounds is set.
     * With inclusive and several equal elements, the last of them.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = ~index;
        } else {
            while (index < array.length - 1 && array[index + 1] == value) {
                index++;
            }
            if (!inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.min(array.length - 1, index) : index;
    }

    /** Same search as binarySearchCeil: the index of the next element at or after value. */
    public static int binarySearch(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        return binarySearchCeil(array, value, inclusive, stayInBounds);
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** Rounds the quotient up, e.g. 7 / 2 gives 4. */
    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /** a + b, or overflowResult when the sum overflows. */
    public static long addWithOverflowDefault(long a, long b, long overflowResult) {
        long result = a + b;
        // Overflow when both operands have the sign opposite to the result.
        if (((a ^ result) & (b ^ result)) < 0) {
            return overflowResult;
        }
        return result;
    }

    /** a - b, or overflowResult when the difference overflows. */
    public static long subtractWithOverflowDefault(long a, long b, long overflowResult) {
        long result = a - b;
        // Overflow when the operands differ in sign and the result's sign differs from a.
        if (((a ^ b) & (a ^ result)) < 0) {
            return overflowResult;
        }
        return result;
    }

    /**
     * value * multiplier / divisor, ordered so that exact divisions avoid overflow and rounding:
     * e.g. (1000 * 1000000) / 1000 divides first.
     */
    public static long scaleLong(long value, long multiplier, long divisor) {
        if (divisor >= multiplier && (divisor % multiplier) == 0) {
            return value / (divisor / multiplier);
        } else if (divisor < multiplier && (multiplier % divisor) == 0) {
            return value * (multiplier / divisor);
        } else {
            double factor = (double) multiplier / divisor;
            return (long) (value * factor);
        }
    }

    /** The int read as an unsigned 32-bit value. */
    public static long toUnsignedLong(int value) {
        return ((long) value) & 0xFFFFFFFFL;
    }

    /** Joins two ints (high word first) into one long. */
    public static long toLong(int mostSignificantBits, int leastSignificantBits) {
        return (toUnsignedLong(mostSignificantBits) << 32) | toUnsignedLong(leastSignificantBits);
    }

    /** True for the PCM encodings the float conversion accepts: float, 24-bit and 32-bit. */
    public static boolean isSupportedPcmEncoding(int encoding) {
        return encoding == ENCODING_PCM_FLOAT
                || encoding == ENCODING_PCM_24BIT
                || encoding == ENCODING_PCM_32BIT;
    }

    /** Handler on the current thread's looper, or the main looper when the thread has none. */
    public static Handler createHandler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static Handler createHandler(Looper looper, Handler.Callback callback) {
        return new Handler(looper, callback);
    }

    /**
     * Inflates the unread bytes of input into output, growing output as needed. On success output
     * holds the inflated bytes from position 0 to its limit. Returns false for empty input or
     * data that does not inflate completely. The inflater is reset afterwards.
     */
    public static boolean inflate(ParsableByteArray2 input, ParsableByteArray2 output, Inflater inflater) {
        if (input.bytesLeft() <= 0) {
            return false;
        }
        if (output.capacity() < input.bytesLeft()) {
            output.ensureCapacity(2 * input.bytesLeft());
        }
        inflater.setInput(input.getData(), input.getPosition(), input.bytesLeft());
        try {
            int outputSize = 0;
            while (true) {
                outputSize += inflater.inflate(output.getData(), outputSize, output.capacity() - outputSize);
                if (inflater.finished()) {
                    output.setPosition(0);
                    output.setLimit(outputSize);
                    return true;
                }
                if (inflater.needsDictionary() || inflater.needsInput()) {
                    return false;
                }
                if (outputSize == output.capacity()) {
                    output.ensureCapacity(output.capacity() * 2);
                }
            }
        } catch (DataFormatException e) {
            return false;
        } finally {
            inflater.reset();
        }
    }
}
