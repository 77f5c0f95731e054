/*
 * A one-argument Kotlin function that narrows a Number to a byte and formats it as two lowercase
 * hex digits, shared through INSTANCE.
 */
package com.baidu.media;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class HexByteFormatter extends LambdaBase implements Function1 {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter();

    public HexByteFormatter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // Negative bytes print as unsigned values, so -1 gives ff; an argument that is not a
        // Number throws ClassCastException.
        byte byteValue = ((Number) obj).byteValue();
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(byteValue)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }
}
