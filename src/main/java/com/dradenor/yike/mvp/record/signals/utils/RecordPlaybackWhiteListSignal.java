/*
 * Marks signals whose sig_no is in a fixed local white list by setting a Boolean flag in each
 * message's ext map. Callers can then test or select messages by that flag.
 * filterPlayBackWhiteList writes the flag and inWhiteList reads it, so selection only finds
 * messages that went through the marking pass first.
 */
package com.dradenor.yike.mvp.record.signals.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *仅将白名单的信令提供给回放
 */

public class RecordPlaybackWhiteListSignal {
    private static String TAG = "RecordPlaybackWhiteListSignal";
    private static String WHITE_KEY = "_l_NA_playback_white_signal";
    /**
     * Holds three sig_no values, filled once in the static block below; membership is tested with
     * equals through contains.
     */
    private static List<Integer> localWhiteList = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        localWhiteList.add(36111);
        localWhiteList.add(36110);
        localWhiteList.add(36001);
    }

    /**
     * Entries are never removed: each matching message gets WHITE_KEY set to true, and each match
     * is logged. A null or empty map returns at once.
     */
    public static void filterPlayBackWhiteList(Map<Long, MediaMessage> messages, long liveId, long courseId) {
        if (PatchProxy.proxy(new Object[]{messages, new Long(liveId), new Long(courseId)}, null, changeQuickRedirect, true, 76607, new Class[]{Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported || messages == null || messages.isEmpty()) {
            return;
        }
        List<Integer> whiteList = localWhiteList;
        for (Map.Entry<Long, MediaMessage> next : messages.entrySet()) {
            MediaMessage mediaMessage = next.getValue();
            if (whiteList.contains(mediaMessage.sig_no)) {
                mediaMessage.setExt(WHITE_KEY, true);
                L.e(TAG, "回放标记此信令为白名单");
            }
        }
    }

    /**
     * Returns a new list that keeps the input order, holding only flagged messages, or null for
     * null input.
     */
    public static List<MediaMessage> getMMInWhiteList(List<MediaMessage> messageList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{messageList}, null, changeQuickRedirect, true, 76608, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (messageList == null) {
            return null;
        }
        List<MediaMessage> messageListRet = new ArrayList<>();
        for (MediaMessage mediaMessage : messageList) {
            if (inWhiteList(mediaMessage)) {
                messageListRet.add(mediaMessage);
            }
        }
        return messageListRet;
    }

    public static boolean inWhiteList(MediaMessage mediaMessage) {
        Object o;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 76609, new Class[]{MediaMessage.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Map<String, Object> extMap = mediaMessage.getExt();
        // Only a non-null Boolean stored under WHITE_KEY counts; a missing key, a null value or a
        // non-Boolean value gives false.
        if (extMap != null && extMap.containsKey(WHITE_KEY) && (o = extMap.get(WHITE_KEY)) != null && (o instanceof Boolean)) {
            return ((Boolean) o).booleanValue();
        }
        return false;
    }
}
