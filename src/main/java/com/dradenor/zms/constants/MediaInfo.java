/*
 * Plain holder for media properties that callers fill in field by field. No field has an
 * initializer, so numbers start at 0 and strings at null. toString prints every field as
 * name=value, after first asking PatchProxy.proxy and returning its result when isSupported is
 * set.
 */
package com.dradenor.zms.constants;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MediaInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long audioBitRate;
    public int audioSampleRate;
    public int channels;
    public long duration;
    public String fileExtension;
    public String formatName;
    public int fps;
    public int height;
    public String imagePath;
    public long startTime;
    public long videoBitRate;
    public int videoRotation;
    public int width;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82060, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The three string fields are wrapped in single quotes, so an unset one prints as 'null'
        // rather than being left out.
        return "MediaInfo{duration=" + this.duration + ", startTime=" + this.startTime + ", width=" + this.width + ", height=" + this.height + ", fps=" + this.fps + ", videoBitRate=" + this.videoBitRate + ", audioBitRate=" + this.audioBitRate + ", channels=" + this.channels + ", audioSampleRate=" + this.audioSampleRate + ", fileExtension='" + this.fileExtension + '\'' + ", formatName='" + this.formatName + '\'' + ", imagePath='" + this.imagePath + '\'' + ", videoRotation=" + this.videoRotation + '}';
    }
}
