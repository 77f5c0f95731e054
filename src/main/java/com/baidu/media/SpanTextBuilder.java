/*
 * Builds a line of text made of a name, an optional icon placeholder and the content, and records
 * where each part begins and ends. Callers use these offsets with the icon and the click and color
 * spans; isReady reports whether all of them are set and the offsets fit the text.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SpanTextBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int nameEnd;
    public int iconStart;
    public int iconEnd;
    public int contentStart;
    public int totalLength;
    public Bitmap icon;

    public ClickableSpan clickSpan;
    public ForegroundColorSpan colorSpan;

    /**
     * One static buffer is shared by every instance and is cleared before and after each build.
     */
    static StringBuilder buffer = new StringBuilder();

    public String buildText(String namePrefix, String content, int isLz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{namePrefix, content, new Integer(isLz)}, this, changeQuickRedirect, false, 23902, new Class[]{String.class, String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        buffer.setLength(0);
        buffer.append(namePrefix);
        nameEnd = buffer.length();
        // When isLz is not 1, iconStart and iconEnd keep their earlier values, which are 0 on a
        // new instance.
        if (isLz == 1) {
            buffer.append(" ");
            iconStart = buffer.length();
            buffer.append("LZ_ICON_MARK");
            iconEnd = buffer.length();
        }

        // Example: namePrefix "Ann", isLz 1 and content "hi" give nameEnd 3, iconStart 4, iconEnd
        // 16, contentStart 19 and totalLength 21.
        buffer.append(" ");
        buffer.append(": ");
        contentStart = buffer.length();
        buffer.append(content);
        String dest = buffer.toString();
        totalLength = dest.length();
        buffer.setLength(0);
        return dest;
    }

    /**
     * Each offset must not pass totalLength, and the icon and both spans must be non-null.
     */
    public boolean isReady() {
        return iconStart <= totalLength && iconEnd <= totalLength && nameEnd <= totalLength &&
                contentStart <= totalLength && icon != null && clickSpan != null &&
                colorSpan != null;
    }
}
