/*
 * Measures text widths in pixels with a TextView's own Paint, so results follow its current text
 * size and typeface. The CJK helper multiplies the width of one sample glyph by a character count.
 */
package com.dradenor.yike.home.gtc2.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TextSizeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static float measureCNTextWidth(TextView textView, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, new Integer(i)}, null, changeQuickRedirect, true, 59637, new Class[]{TextView.class, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Zero or negative counts return 0 without measuring anything.
        if (i <= 0) {
            return 0.0f;
        }
        // Assumes every CJK glyph is as wide as the sample glyph. If that glyph measures 14.0 px,
        // a count of 3 returns 42.0.
        return measureTextWidth(textView, "中") * i;
    }

    public static float measureTextWidth(TextView textView, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, str}, null, changeQuickRedirect, true, 59636, new Class[]{TextView.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Null or empty text returns 0 before the TextView is touched, so textView may then be
        // null.
        if (TextUtils.isEmpty(str)) {
            return 0.0f;
        }
        return textView.getPaint().measureText(str);
    }
}
