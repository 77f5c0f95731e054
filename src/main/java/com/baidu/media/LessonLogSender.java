/*
 * Reports live-lesson statistics events. Each report method picks an event name, extra key/value
 * strings and a flag, then passes them to logEvent. logEvent builds one flat key,value list that
 * starts with the sign number, the static pageState and lessonId, the message id and strSf, then
 * adds the caller's pairs. It sends that list to LiveStatLogger under "livelcs" unless the flag is
 * set, and writes a readable copy to ChatLog2 either way. Every method first offers its arguments
 * to PatchProxy.proxy, and when the result isSupported it returns early.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 直播统计日志
 */
public final class LessonLogSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * logEvent sends this under "lessonid" in every event. If it is never set, events carry 0.
     */
    public static long lessonId;
    /**
     * Sent as "pagestate" in every event. The close methods' own pageState argument does not
     * change it and goes under "auto" instead.
     */
    public static int pageState;

    /**
     * A raw set of boxed Integer codes. Only isIgnoredCode reads it, and the report methods here
     * do not consult it.
     */
    public static HashSet ignoredCodes = new HashSet() {
        {
            add(31006);
            add(31007);
            add(31008);
            add(31022);
            add(51000);
            add(31025);
            add(31044);
            add(31026);
            add(15008);
            add(15003);
            add(15007);
            add(15009);
            add(15020);
            add(15018);
            add(15017);
            add(15016);
            add(15015);
            add(15019);
            add(15011);
            add(15012);
            add(31033);
            add(31031);
            add(31032);
            add(31034);
            add(31036);
            add(31035);
            add(31037);
            add(31039);
            add(15021);
        }
    };

    /**
     * Boxes the code so the lookup matches the Integer elements. For example, 15003 gives true and
     * 15004 gives false.
     */
    public static boolean isIgnoredCode(int i2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i2)}, null, changeQuickRedirect, true, 18322, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return ignoredCodes.contains(Integer.valueOf(i2));
    }

    /**
     * The same "show_failed" event as reportShowFailed, except webpid is fixed at -1. The text
     * goes under "error".
     */
    public static void reportShowFailedSimple(int i2, long j2, String str) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2), str}, null, changeQuickRedirect, true, 18330, new Class[]{Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("show_failed", "", i2, j2, -1, false, "error", str);
    }

    /**
     * Sends "delay_received" with no extra pairs and webpid -1.
     */
    public static void reportDelayReceived(int i2, long j2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2)}, null, changeQuickRedirect, true, 18325, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("delay_received", "", i2, j2, -1, false);
    }

    /**
     * strSf becomes the "webpid" value, and strUrl is sent as the "url" pair.
     */
    public static void reportShow(int i2, long j2, String strUrl, int strSf) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2), strUrl, new Integer(strSf)}, null, changeQuickRedirect, true, 18328, new Class[]{Integer.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("show", "", i2, j2, strSf, false, "url", strUrl);
    }

    public static void reportShowFailed(int i2, long j2, String str, int strSf) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2), str, new Integer(strSf)}, null, changeQuickRedirect, true, 18329, new Class[]{Integer.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("show_failed", "", i2, j2, strSf, false, "error", str);
    }

    public static void reportShowSimple(int i2, long j2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2)}, null, changeQuickRedirect, true, 18327, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("show", "", i2, j2, -1, false);
    }

    public static void reportInteraction(int i2, long j2, String jsonStr) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2), jsonStr}, null, changeQuickRedirect, true, 18331, new Class[]{Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("interaction", "", i2, j2, -1, false, "interaction", jsonStr);
    }

    /**
     * When z is true, the event is only written to ChatLog2 and is not sent to LiveStatLogger.
     */
    public static void reportInteractionWithFlag(int i2, long j2, String jsonStr, boolean z) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2), jsonStr, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18332, new Class[]{Integer.TYPE, Long.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("interaction", "", i2, j2, -1, z, "interaction", jsonStr);
    }

    public static void reportSubmit(int i2, long j2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2)}, null, changeQuickRedirect, true, 18333, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("submit", "", i2, j2, -1, false);
    }

    public static void reportSubmitSuccess(int i2, long j2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2)}, null, changeQuickRedirect, true, 18334, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("submit_success", "", i2, j2, -1, false);
    }

    /**
     * The failure text goes under "error". As in reportSubmit and reportSubmitSuccess, webpid is
     * -1.
     */
    public static void reportSubmitFailed(int i2, long j2, String str) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2), str}, null, changeQuickRedirect, true, 18335, new Class[]{Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("submit_failed", "", i2, j2, -1, false, "error", str);
    }

    /**
     * str appears only in the ChatLog2 line. pageState 3 is sent as the pair "auto","3", while
     * "pagestate" still carries the static field.
     */
    public static void reportClose(int i2, long j2, int pageState, String str) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2), new Integer(pageState), str}, null, changeQuickRedirect, true, 18337, new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("close", str, i2, j2, -1, false, "auto", "" + pageState);
    }

    /**
     * Same as reportClose, but strSf is sent as webpid instead of -1.
     */
    public static void reportCloseWithStatus(int i2, long j2, int pageState, String str, int strSf) {
        if (PatchProxy.proxy(new Object[]{new Integer(i2), new Long(j2), new Integer(pageState), str, new Integer(strSf)}, null, changeQuickRedirect, true, 18336, new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logEvent("close", str, i2, j2, strSf, false, "auto", "" + pageState);
    }

    /**
     * For example, signNo 7, msgId 42, strSf -1 and content "error","x" give
     * signno,7,pagestate,…,lessonid,…,msgid,42,from,NA,webpid,-1,error,x.
     */
    private static void logEvent(String eventName, String from, int signNo, long msgId, int strSf, boolean z, String... content) {
        String str = "";
        // content must hold whole key,value pairs. A null or odd-length array drops the event
        // before anything is logged.
        if (PatchProxy.proxy(new Object[]{eventName, from, new Integer(signNo), new Long(msgId), new Integer(strSf), new Byte(z ? (byte) 1 : (byte) 0), content}, null, changeQuickRedirect, true, 18338, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE, String[].class}, Void.TYPE).isSupported || (content != null && content.length % 2 != 0) || content == null) {
            return;
        }
        int length = content.length;
        List list = new ArrayList();
        list.add("signno");
        list.add("" + signNo);
        list.add("pagestate");
        list.add("" + pageState);
        list.add("lessonid");
        list.add("" + lessonId);
        list.add("msgid");
        list.add("" + msgId);
        list.add("from");
        // The "from" key is always sent as "NA". The from argument is used only in the ChatLog2
        // text.
        list.add("NA");
        list.add("webpid");
        list.add("" + strSf);
        // The loop steps by two and reads i2 + 1, which stays in range only because odd lengths
        // were rejected above.
        for (int i2 = 0; i2 < length; i2 += 2) {
            list.add(content[i2]);
            list.add(content[i2 + 1]);
        }
        if (!z) {
            LiveStatLogger.logEvent("livelcs", eventName, (String[]) list.toArray(new String[0]));
        }
        StringBuilder sb = new StringBuilder();
        sb.append("log chain: livelcs event=[");
        sb.append(eventName);
        sb.append("] ");
        // A null or empty from leaves str as "", so the line has no from=[...] part.
        if (!TextUtils.isEmpty(from)) {
            str = "from=[" + from + "]";
        }
        sb.append(str);
        sb.append(" content=");
        sb.append(list);
        sb.append("");
        // Runs whether or not the stat send happened.
        ChatLog2.log(sb.toString());
    }
}
