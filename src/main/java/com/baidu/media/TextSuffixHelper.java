/*
 * Appends a fixed suffix or a label to trimmed text and records offsets of the result in a
 * TextInfo or MarkInfo. Each method first returns the PatchProxy result when it is supported, and
 * both share one static StringBuilder that is emptied before and after each use.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TextSuffixHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    static StringBuilder buffer = new StringBuilder();

    public static String appendFullText(TextInfo textInfo, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textInfo, str}, null, changeQuickRedirect, true, 23900, new Class[]{TextInfo.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null input, or text already ending with the suffix, comes back as-is and leaves textInfo
        // untouched, so a repeated call adds nothing.
        if (str == null || str.endsWith("\u5168\u6587")) {
            return str;
        }
        String trim = str.trim();
        buffer.setLength(0);
        buffer.append(trim);
        buffer.append(" ").append("\u5168\u6587");
        TextInfo textInfo2 = textInfo == null ? new TextInfo() : textInfo;
        int length = trim.length();
        int i = TextInfo.DEFAULT_VALUE;
        // For trimmed "abc", count is 3 + DEFAULT_VALUE, warningCount is two more than that, and
        // errorCount is the full result length: 3, plus 1 for the space, plus the suffix length.
        textInfo2.count = length + i;
        textInfo2.warningCount = i + trim.length() + 2;
        String sb = buffer.toString();
        textInfo2.errorCount = sb.length();
        buffer.setLength(0);
        return sb;
    }

    public static String appendMark(MarkInfo markInfo, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{markInfo, str}, null, changeQuickRedirect, true, 23899, new Class[]{MarkInfo.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (str == null || markInfo == null) {
            return str;
        }
        // The result ends with the label, so this check also stops a second call from appending it
        // again.
        if (TextUtils.isEmpty(markInfo.label) || str.endsWith(markInfo.label)) {
            return str;
        }
        String trim = str.trim();
        buffer.setLength(0);
        buffer.append(trim);
        buffer.append(" mark").append(markInfo.label);
        markInfo.startIndex = trim.length() + MarkInfo.STATE_IDLE;
        int i = markInfo.startIndex;
        int i2 = MarkInfo.STATE_MAX;
        // STATE_IDLE cancels out, so endIndex is the trimmed length plus STATE_MAX; for "hi" with
        // label "X", position is 3 + STATE_MAX and limit is 8, the length of "hi markX".
        markInfo.endIndex = i - MarkInfo.STATE_IDLE + i2;
        markInfo.length = markInfo.endIndex;
        markInfo.position = markInfo.length + markInfo.label.length();
        String sb = buffer.toString();
        markInfo.limit = sb.length();
        buffer.setLength(0);
        return sb;
    }
}
