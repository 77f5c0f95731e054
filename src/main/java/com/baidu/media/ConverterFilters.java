/*
 * Fixed filters for response converters: accepts returns true for every converter and body, and
 * rejects always returns false.
 */
package com.baidu.media;

import com.dradenor.net.v2.ResponseConverter;

public final class ConverterFilters {
    public static boolean accepts(ResponseConverter responseConverter, ResponseBody2 responseBody2) {
        return true;
    }

    public static boolean rejects(ResponseConverter responseConverter) {
        return false;
    }
}
