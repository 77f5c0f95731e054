/*
 * Holds one process-wide mode string on a single instance that getInstance returns from the nested
 * Holder class.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class AppMode {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String defaultMode;
    /**
     * Starts empty, not null, so getMode returns an empty string until setMode is called.
     */
    private String mode = "";

    AppMode() {
        this.defaultMode = "normal";
    }

    public static AppMode getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final AppMode INSTANCE = new AppMode();
    }

    public void setMode(String str) {
        this.mode = str;
    }

    public String getMode() {
        return this.mode;
    }
}
