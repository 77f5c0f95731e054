/*
 * Static helpers for playback: one joins messages into a single log line, and two format a count
 * of seconds as minutes and seconds.
 */
package com.dradenor.yike.mvp.playback.plugin.bar.utils;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Formatter;
import java.util.Locale;

public class PlaybackUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static TaggedLogger log = new TaggedLogger("Playback", true);

    public static void addLogInfo(String... msgs) {
        if (PatchProxy.proxy(new Object[]{msgs}, null, changeQuickRedirect, true, 68502, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder("Playback log:");
        for(String msg : msgs) {
            sb.append(msg).append(", ");
        }
        // Removes the trailing ", " left by the loop, so ("a", "b") logs "Playback log:a, b".
        sb.delete(sb.length() - 2, sb.length());
        log.e("addLogInfo", sb.toString());

    }

    public static String stringForTime(int timeMs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(timeMs)}, null, changeQuickRedirect, true, 68503, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Creates a new builder and Formatter on each call, so nothing is shared between calls.
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // The value is split as seconds: 125 gives 5 seconds and 2 minutes, formatted as "2:05".
        // Minutes are not wrapped into hours, so 3725 gives "62:05".
        int totalSeconds = timeMs;

        int seconds = totalSeconds % 60;
        totalSeconds /= 60;

        return mFormatter.format("%d:%02d", totalSeconds, seconds).toString();
    }

    public static String stringForTimePadding(int timeMs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(timeMs)}, null, changeQuickRedirect, true, 68504, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds = timeMs;

        int seconds = totalSeconds % 60;
        totalSeconds /= 60;


        // Same split as stringForTime, but the minutes are also padded to two digits, so 65 gives
        // "01:05".
        return mFormatter.format("%02d:%02d", totalSeconds, seconds).toString();
    }
}
