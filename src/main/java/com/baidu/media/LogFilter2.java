/*
 * Decides whether a log line should be kept, using a process-wide instance that holds include and
 * exclude keyword lists. getInstance lazily creates that instance and adds defaultFilters to the
 * include list on every call. A line is kept only if it contains some include keyword and no
 * exclude keyword. A line that starts with a space is always kept.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LogFilter2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LogFilter2 instance = null;
    private List<String> excludeKeywords;
    private List<String> includeKeywords;
    /**
     * The last entry is this process's pid as a decimal string, so any line containing those
     * digits matches.
     */
    public static String[] defaultFilters = {"chromium", "libjingle", "System.err", "logcat_native_", "logcat_web_", "lib_logger", "Exception", "" + android.os.Process.myPid()};

    /**
     * The lists must exist before clearKeywords runs, because clearKeywords calls clear on both of
     * them.
     */
    public LogFilter2() {
        this.includeKeywords = new ArrayList<>();
        this.excludeKeywords = new ArrayList<>();
        clearKeywords();
    }

    public static LogFilter2 getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23258, new Class[0], LogFilter2.class);
        if (proxy.isSupported) {
            return (LogFilter2) proxy.result;
        }
        if (instance == null) {
            instance = new LogFilter2();
        }
        // This runs on every call, not just on creation, so repeated calls append the same
        // keywords again. Duplicates do not change shouldLog's result, because matching stops at
        // the first hit.
        instance.addIncludeKeywords(defaultFilters);
        return instance;
    }

    public void clearKeywords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.includeKeywords.clear();
        this.excludeKeywords.clear();
    }

    /**
     * A null array is ignored. Keywords are appended in order, and duplicates are not removed.
     */
    public void addIncludeKeywords(String... includeKeywords) {
        if (PatchProxy.proxy(new Object[]{includeKeywords}, this, changeQuickRedirect, false, 23255, new Class[]{String[].class}, Void.TYPE).isSupported || includeKeywords == null) {
            return;
        }
        Collections.addAll(this.includeKeywords, includeKeywords);
    }

    public boolean shouldLog(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 23256, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null, empty and whitespace-only lines are always rejected.
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (TextUtils.isEmpty(s.trim())) {
            return false;
        }
        // A leading space bypasses both keyword lists entirely.
        if (s.startsWith(" ")) {
            return true;
        }
        boolean needLog = false;
        // With an empty include list needLog stays false, so every remaining line is rejected.
        if (this.includeKeywords.size() > 0) {
            Iterator<String> it = this.includeKeywords.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String includeStr = it.next();
                if (s.contains(includeStr)) {
                    needLog = true;
                    break;
                }
            }
        }
        // Exclude keywords take priority over includes: "System.err: x" is kept unless an exclude
        // keyword such as "x" is present.
        boolean notExclude = true;
        if (this.excludeKeywords.size() > 0) {
            Iterator<String> it2 = this.excludeKeywords.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                String excludeStr = it2.next();
                if (s.contains(excludeStr)) {
                    notExclude = false;
                    break;
                }
            }
        }
        return needLog && notExclude;
    }
}
