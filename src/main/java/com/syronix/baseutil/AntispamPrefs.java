/*
 * Keeps anti-spam string values in a SharedPreferences file named after the current process, so
 * each process reads and writes its own file. getPreference and putPreference call initProcessName
 * first, which resolves the process name and derives the file name from it. getProcessName and
 * isMainProcess reuse that cached name. Every method except getCachedKey first asks PatchProxy
 * whether a replacement handles the call and returns its result if so.
 */
package com.syronix.baseutil;

import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AntispamPrefs {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String antispamPrefsName;
    private static volatile String cachedKey;
    private static String processName;


    static boolean isMainProcess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22428, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // True only when the process name equals the package name, which Android uses for the
        // default process; a process such as "pkg:remote" returns false.
        return BaseAppManager.getApplication().getPackageName().equals(getProcessName());
    }

    public static synchronized String getProcessName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22425, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        initProcessName();
        return processName;
    }

    public static String getCachedKey() {
        return cachedKey;
    }

    public static final String getPreference(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22423, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        initProcessName();
        // Returns "" for an absent key, so a missing key and a stored empty string look the same
        // to callers.
        return PreferenceUtils.fetchPreference(antispamPrefsName).getString(key, "");
    }

    public static final void putPreference(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 22424, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        initProcessName();
        PreferenceUtils.fetchPreference(antispamPrefsName).edit().putString(key, value).apply();
    }

    // Preferences are kept per process, named after the current process
    private static synchronized void initProcessName() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If either value is empty, including a null name from a failed lookup, both are
        // re-resolved on the next call instead of being cached. Being static synchronized, this
        // shares its lock with getProcessName.
        if (TextUtils.isEmpty(processName) || TextUtils.isEmpty(antispamPrefsName)) {
            processName = ProcessUtils.getCurrentProcessName(BaseAppManager.getApplication());
            antispamPrefsName = processName + "_antispam";
        }
    }
}
