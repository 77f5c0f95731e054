package com.baidu.media;

import com.google.android.exoplayer2.Format;

/**
 * Holds one deprecated static method whose body is empty, so calls change nothing.
 */
public final class FormatHelper {

    @Deprecated
    public static void setFormat(FormatTarget holder, Format format) {
    }
}
