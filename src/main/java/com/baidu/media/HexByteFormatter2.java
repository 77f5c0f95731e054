/*
 * Singleton one-argument function that formats a number's low byte as two lowercase hex digits.
 */
package com.baidu.media;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class HexByteFormatter2 extends LambdaBase implements Function1 {
    public static final HexByteFormatter2 INSTANCE = new HexByteFormatter2();

    public HexByteFormatter2() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {

        // The number is narrowed to a byte first. For example, 300 becomes 44 and gives "2c", and
        // 255 becomes -1 and gives "ff".
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }
}
