/*
 * Filters lesson statistics by lesson type and forwards those for the two live lesson types to
 * LiveLogger. Every method except resetCounters first offers the call to PatchProxy with the
 * shared changeQuickRedirect and returns if the patch reports it handled the call. It then drops
 * the call unless the type is LIVE_LESSON or MATH_LIVE. The sendLive methods read that type from a
 * LiveLessonParams, while the sendTyped methods take a LessonType directly. resetCounters instead
 * writes LiveLogger's static pageState and lessonId.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveLessonRouter {

    /**
     * Shared patch hook passed to every PatchProxy.proxy call in this class; each call also passes
     * its own integer id and parameter types so the hook can tell the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

        public static void sendLiveCount(LiveLessonParams e, int s, long o) {
            // A null params object or any other lesson type drops the call silently; the enum
            // values are compared by reference.
            if (PatchProxy.proxy(new Object[]{e, new Integer(s), new Long(o)}, null, changeQuickRedirect, true, 18373, new Class[]{LiveLessonParams.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || e == null || (e.mType != LessonType.LIVE_LESSON && e.mType != LessonType.MATH_LIVE))
                return;
            // Only s and o are forwarded; the params object serves solely as the type filter.
            LiveLogger.reportSubmit(s, o);
        }

        public static void sendLiveAck(LiveLessonParams e, int s, long o) {
            if (PatchProxy.proxy(new Object[]{e, new Integer(s), new Long(o)}, null, changeQuickRedirect, true, 18374, new Class[]{LiveLessonParams.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || e == null || (e.mType != LessonType.LIVE_LESSON && e.mType != LessonType.MATH_LIVE))
                return;
            LiveLogger.reportSubmitSuccess(s, o);
        }

        public static void sendLiveNote(LiveLessonParams e, int s, long o, String content) {
            if (PatchProxy.proxy(new Object[]{e, new Integer(s), new Long(o), content}, null, changeQuickRedirect, true, 18375, new Class[]{LiveLessonParams.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported || e == null || (e.mType != LessonType.LIVE_LESSON && e.mType != LessonType.MATH_LIVE))
                return;
            LiveLogger.reportSubmitFailed(s, o, content);
        }

        public static void sendLiveStatWithOffset(LiveLessonParams e, int s, long o, int p, String content) {
            // Besides the type check, only p values 1, 2 and 3 pass; values such as 0 or 4 are
            // dropped.
            if (PatchProxy.proxy(new Object[]{e, new Integer(s), new Long(o), new Integer(p), content}, null, changeQuickRedirect, true, 18376, new Class[]{LiveLessonParams.class, Integer.TYPE, Long.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported || e == null || (e.mType != LessonType.LIVE_LESSON && e.mType != LessonType.MATH_LIVE) || (p != 1 && p != 3 && p != 2))
                return;
            // p is shifted to a zero-based value before forwarding, so p = 1 sends 0 and p = 3
            // sends 2.
            LiveLogger.reportClose(s, o, -1 + p, content);
        }

        public static void sendLiveTag(LiveLessonParams e, int s, long o, String content) {
            if (PatchProxy.proxy(new Object[]{e, new Integer(s), new Long(o), content}, null, changeQuickRedirect, true, 18371, new Class[]{LiveLessonParams.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported || e == null || (e.mType != LessonType.LIVE_LESSON && e.mType != LessonType.MATH_LIVE))
                return;
            LiveLogger.reportInteraction(s, o, content);
        }

        /**
         * Unlike the other methods, this has no patch hook and no type filter; it always sets
         * LiveLogger's static pageState to 0 and lessonId to 0L.
         */
        public static void resetCounters() {
            LiveLogger.pageState = 0;
            LiveLogger.lessonId = 0L;
        }

    public static void sendLiveStat(LiveLessonParams e, int s, long o, String content) {
        if (PatchProxy.proxy(new Object[]{e, new Integer(s), new Long(o), content}, null, changeQuickRedirect, true, 18365, new Class[]{LiveLessonParams.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        // Same filter as the other sendLive methods, written as a positive condition: only
        // non-null params of type LIVE_LESSON or MATH_LIVE reach the logger.
        if (e != null && (e.mType == LessonType.LIVE_LESSON || e.mType == LessonType.MATH_LIVE)) {
            LiveLogger.reportShowFailedSimple(s, o, content);
        }
    }

    public static void sendLiveFlag(LiveLessonParams e, int s, long o, String content, boolean logFlag) {
        // The boolean goes into the proxy argument array as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{e, new Integer(s), new Long(o), content, new Byte(logFlag?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 18372, new Class[]{LiveLessonParams.class, Integer.TYPE, Long.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        if (e == null || (e.mType != LessonType.LIVE_LESSON && e.mType != LessonType.MATH_LIVE)) {
            return;
        } else {
            LiveLogger.reportInteractionWithFlag(s, o, content, logFlag);
            return;
        }
    }

    public static void sendLiveTick(LiveLessonParams e, int s, long o) {
        if (PatchProxy.proxy(new Object[]{e, new Integer(s), new Long(o)}, null, changeQuickRedirect, true, 18367, new Class[]{LiveLessonParams.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (e == null || (e.mType != LessonType.LIVE_LESSON && e.mType != LessonType.MATH_LIVE)) {
            return;
        } else {
            LiveLogger.reportShowSimple(s, o);
            return;
        }
    }

    /**
     * Takes the LessonType itself rather than params, compared by reference. A null value is
     * dropped.
     */
    public static void sendTypedStat(LessonType i, int s, long o, String content, int p) {
        if (PatchProxy.proxy(new Object[]{i, new Integer(s), new Long(o), content, new Integer(p)}, null, changeQuickRedirect, true, 18366, new Class[]{LessonType.class, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (i == null || (i != LessonType.LIVE_LESSON && i != LessonType.MATH_LIVE)) {
            return;
        } else {
            LiveLogger.reportShowFailed(s, o, content, p);
            return;
        }
    }

    public static void sendTypedStatWithOffset(LessonType i, int s, long o, int p, String content, int p2) {
        if (PatchProxy.proxy(new Object[]{i, new Integer(s), new Long(o), new Integer(p), content, new Integer(p2)}, null, changeQuickRedirect, true, 18377, new Class[]{LessonType.class, Integer.TYPE, Long.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Same 1 to 3 range check on p as sendLiveStatWithOffset; p2 is not checked.
        if (i == null || (i != LessonType.LIVE_LESSON && i != LessonType.MATH_LIVE) || (p != 1 && p != 3 && p != 2)) {
            return;
        } else {
            // Forwards p - 1, so p = 2 becomes 1, together with the extra value p2 unchanged.
            LiveLogger.reportCloseWithStatus(s, o, -1 + p, content, p2);
            return;
        }
    }

    public static void sendTypedTick(LessonType i, int s, long o, String content, int p) {
        if (PatchProxy.proxy(new Object[]{i, new Integer(s), new Long(o), content, new Integer(p)}, null, changeQuickRedirect, true, 18368, new Class[]{LessonType.class, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i == null || (i != LessonType.LIVE_LESSON && i != LessonType.MATH_LIVE)) {
            return;
        } else {
            // Forwards content and p as given; unlike the offset variant, p here is neither
            // range-checked nor shifted.
            LiveLogger.reportShow(s, o, content, p);
            return;
        }
    }
}
