/*
 * Declares a single method that turns an ExoPlayer Format into a text label.
 */
package com.baidu.media;

import com.google.android.exoplayer2.Format;

public interface FormatLabeler {

    String formatLabel(Format format);
}
