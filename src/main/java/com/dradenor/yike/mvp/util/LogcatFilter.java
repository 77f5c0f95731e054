/*
 * Decides whether a log message or a media signal number should be filtered out, using two fixed
 * lists filled when the class loads. isFilterMsg tests text against keyword rules; both
 * isFilterSign overloads test a signal number, and the MediaMessage one takes it from sig_no.
 */
package com.dradenor.yike.mvp.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.Iterator;

public class LogcatFilter {
    /**
     * Separator inside a keyword rule; it has no regex metacharacters, so split treats it
     * literally.
     */
    private static final String KEY = "#@#";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ArrayList<String> FILTER_KEYWORDS = new ArrayList<>();
    private static ArrayList<Integer> FILTER_SIGNO = new ArrayList<>();

    static {
        // Each rule needs both a pen event name and 34010 in the message text.
        FILTER_KEYWORDS.add("Pen_hover#@#34010");
        FILTER_KEYWORDS.add("Pen_stroke#@#34010");
        // Signal numbers 34010 and 34011 are filtered by isFilterSign.
        FILTER_SIGNO.add(34010);
        FILTER_SIGNO.add(Integer.valueOf(34011));
    }

    public static boolean isFilterMsg(String str) {
        boolean matched;
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 78228, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Empty or null text, or an empty rule list, is never filtered.
        if (TextUtils.isEmpty(str) || FILTER_KEYWORDS == null || FILTER_KEYWORDS.size() == 0) {
            return false;
        }
        Iterator<String> iterator = FILTER_KEYWORDS.iterator();
        while (iterator.hasNext()) {
            String keyword = iterator.next();
            // "a#@#b" matches only when both parts occur in the message
            if (keyword.contains(KEY)) {
                // A rule that splits into other than two parts never matches.
                String[] split = keyword.split(KEY);
                if (split == null || split.length != 2) {
                    matched = false;
                } else {
                    // "Pen_stroke sig 34010" matches the second rule; "Pen_stroke sig 34011"
                    // matches neither.
                    matched = str.contains(split[0]) && str.contains(split[1]);
                }
            } else {
                matched = str.contains(keyword);
            }
            // Stops at the first matching rule, so the result is true if any rule matches and
            // false otherwise.
            if (matched) {
                result = matched;
                break;
            }
            result = matched;
        }
        return result;
    }

    public static boolean isFilterSign(MediaMessage mediaMessage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mediaMessage}, null, changeQuickRedirect, true, 78229, new Class[]{MediaMessage.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null message is not filtered.
        if (mediaMessage == null) {
            return false;
        }
        return isFilterSign(mediaMessage.sig_no);
    }

    public static boolean isFilterSign(int signNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(signNo)}, null, changeQuickRedirect, true, 78230, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (FILTER_SIGNO != null && FILTER_SIGNO.size() != 0) {
            return FILTER_SIGNO.contains(Integer.valueOf(signNo));
        }
        return false;
    }
}
