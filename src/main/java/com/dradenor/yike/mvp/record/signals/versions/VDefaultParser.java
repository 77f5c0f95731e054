/*
 * Parses plain-text signal lines of the form "<time> <content>": the part before the first space
 * must parse as a long, and the trimmed rest becomes data.
 */
package com.dradenor.yike.mvp.record.signals.versions;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VDefaultParser extends Parser {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void doParseLine(String lineStr) {
        if (PatchProxy.proxy(new Object[]{lineStr}, this, changeQuickRedirect, false, 76631, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        lineStr = lineStr.trim();
        // Only a space separates the fields, so a tab-separated line such as 123<tab>abc counts as
        // having no separator.
        int i = lineStr.indexOf(" ");
        // A line with no space is marked as not ok.
        if (i > 0) {
            String timeStr = lineStr.substring(0, i);
            // Example: "1500  hello world" gives time 1500 and data "hello world"; content keeps
            // everything after the first space, including any later spaces.
            String content = lineStr.substring(i);
            content = TextUtils.isEmpty(content) ? null : content.trim();
            // When a line fails, time and data keep the previous line's values and only isOk
            // changes.
            this.isOk = !TextUtils.isEmpty(timeStr) && !TextUtils.isEmpty(content);
            if (this.isOk) {
                // A non-numeric time marks the line as not ok.
                try {
                    time = Long.parseLong(timeStr);
                    data = content;
                } catch (NumberFormatException e) {
                    this.isOk = false;
                }
            }
        } else {
            this.isOk = false;
        }
    }

    @Override
    public String name() {
        return "VDefaultParser";
    }
}
