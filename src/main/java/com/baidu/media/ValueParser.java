package com.baidu.media;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads one animation value of type V from the JSON stream; scale converts lengths to pixels.
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
