/*
 * Persists and reads back the last signal id for each user and room. Both public methods build the
 * same string key from the uid, course, lesson and live-room ids, then hand storage to
 * DebugSwitches. A value written by updateSignalId is what a later getLastSignalId call with the
 * same four ids reads. Failures in either direction are printed and swallowed, not thrown.
 */
package com.dradenor.yike.mvp.message.bizimpl.recover.utils;

import com.baidu.media.DebugSwitches;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LcsSignalIdCorrector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long getLastSignalId(long uid, long courseId, long lessonId, long liveRoomId) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // When the PatchProxy redirect reports the call as supported, its boxed result is returned
        // and the body is skipped; the same guard opens each method here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(uid), new Long(courseId), new Long(lessonId), new Long(liveRoomId)}, null, patchRedirect, true, 66765, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Any exception from the lookup is printed and turned into a return value of 0.
        try {
            return DebugSwitches.getSignalId(key(uid, courseId, lessonId, liveRoomId));
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    private static String key(long uid, long courseId, long lessonId, long liveRoomId) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(uid), new Long(courseId), new Long(lessonId), new Long(liveRoomId)}, null, patchRedirect, true, 66766, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The ids are joined in a fixed order with underscores; for example, uid 7, course 11,
        // lesson 13 and room 17 give "7_11_13_17". Changing the order would no longer match values
        // already stored.
        return uid + "_" + courseId + "_" + lessonId + "_" + liveRoomId;
    }

    public static void updateSignalId(long uid, long courseId, long lessonId, long liveRoomId, long signalId) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(uid), new Long(courseId), new Long(lessonId), new Long(liveRoomId), new Long(signalId)}, null, patchRedirect, true, 66764, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        try {
            DebugSwitches.setSignalId(key(uid, courseId, lessonId, liveRoomId), signalId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
