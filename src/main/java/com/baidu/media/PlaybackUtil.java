package com.baidu.media;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.Lessondetail;

import java.util.Locale;

/**
 * Helpers for the chapter key-point list: formats a key point's time (whole seconds) and opens the
 * lesson's playback at that point, by adding seekToCurrentTime to the lesson's playback jump url.
 */
public class PlaybackUtil {
    private static final TaggedLogger LOG = new TaggedLogger("PlaybackUtil", true);

    /**
     * Seconds as "mm:ss"; minutes are not rolled into hours: 125 gives "02:05", 3725 gives "62:05".
     * Negative values count as 0.
     */
    public static String formatTime(int seconds) {
        int total = Math.max(seconds, 0);
        return String.format(Locale.getDefault(), "%02d:%02d", total / 60, total % 60);
    }

    /**
     * Opens the playback page of the lesson at the given second. The jump url is lessondetail's
     * playback url when jumpUrl is empty; a url that already names a seek time keeps it. With no url
     * at all nothing opens and the attempt is logged.
     */
    public static void jumpToPlayback(Activity activity, int seconds, String jumpUrl, Lessondetail lessondetail) {
        String url = jumpUrl;
        if (TextUtils.isEmpty(url) && lessondetail != null) {
            url = lessondetail.jmpUrlForPlayback;
        }
        if (activity == null || TextUtils.isEmpty(url)) {
            LOG.e("jumpToPlayback", "no playback url, lesson " + (lessondetail == null ? "" : lessondetail.lessonId));
            return;
        }
        if (!url.contains("seekToCurrentTime")) {
            url = url + (url.contains("?") ? "&seekToCurrentTime=" : "?seekToCurrentTime=") + Math.max(seconds, 0);
        }
        PageJumpHelper.pageJump(activity, url);
    }
}
