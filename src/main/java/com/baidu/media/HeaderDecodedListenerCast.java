/*
 * Casts any object to ImageDecoder's header listener; a non-listener throws ClassCastException.
 */
package com.baidu.media;

import android.graphics.ImageDecoder.OnHeaderDecodedListener;

public final class HeaderDecodedListenerCast {
    public static OnHeaderDecodedListener cast(Object obj) {
        return (OnHeaderDecodedListener) obj;
    }
}
