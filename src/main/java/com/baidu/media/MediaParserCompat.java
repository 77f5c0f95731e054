/*
 * Casts an object to MediaParser.InputReader; anything else throws ClassCastException.
 */
package com.baidu.media;

import android.media.MediaParser;

public final class MediaParserCompat {
    public static MediaParser.InputReader asInputReader(Object object) {
        return (MediaParser.InputReader) object;
    }
}
