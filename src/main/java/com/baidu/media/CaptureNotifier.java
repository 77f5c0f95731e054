/*
 * notifyCapture accepts a capture callback and a message but has an empty body, so calling it has
 * no effect.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureCallback;

public final class CaptureNotifier {
    public static void notifyCapture(CaptureCallback callback, String message) {
    }
}
