package com.baidu.media;

import java.io.IOException;

/**
 * Reads one animation value of type V from the animation JSON; {@code scale} converts lengths to pixels.
 */
public interface ValueParser2<V> {
    V parse(JsonReader3 reader, float scale) throws IOException;
}
