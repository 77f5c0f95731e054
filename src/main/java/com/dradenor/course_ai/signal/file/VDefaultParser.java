/*
 * Parses plain-text lines made of a time, a space and data: the text before the first space must
 * parse as a long, and the trimmed remainder becomes data.
 */
package com.dradenor.course_ai.signal.file;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VDefaultParser extends Parser {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void doParseLine(String line) {
        if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 47401, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        line = line.trim();
        String t = null;
        String d = null;
        int index = line.indexOf(" ");
        // The line is already trimmed, so index 0 cannot occur; a line with no space at all is not
        // ok.
        if (index > 0) {
            t = line.substring(0, index);
            d = line.substring(index);
            d = TextUtils.isEmpty(d) ? null : d.trim();
            isOk = !TextUtils.isEmpty(t) && !TextUtils.isEmpty(d);
            if (isOk) {
                // A non-numeric time marks the line as not ok.
                try {
                    time = Long.parseLong(t);
                    data = d;
                } catch (NumberFormatException e) {
                    isOk = false;
                }
            }
        } else {
            isOk = false;
        }
    }

    @Override
    public String name() {
        return "VDefaultParser";
    }
}
