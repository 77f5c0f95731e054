/*
 * Starts and runs hot-fix patch installs. initRobustService hands the application to
 * TethysHotfixUpdater, and executeRobust trims the patch path, logs a start event and runs a
 * ZybPatchExecutor whose callback sets the shared patchApplied flag on success. Patch file paths
 * are the app data directory plus the sign code and ".jar". Two KeyValueStore entries hold a debug
 * patch name and the last server patch sign. Each method first asks PatchProxy whether a loaded
 * patch replaces it and, if so, returns that result instead of running its own body.
 */
package com.syronix.hotfix;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.base.AppContext;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.KeyValueStore;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.PatchSource;
import com.baidu.media.StatEventGroup;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.Callback;

import java.io.File;

public class HotfixManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Logger shared by the hotfix classes. Its two-argument e writes to Logcat under the logger's
     * tag only in QA or debug builds, so release builds drop these messages.
     */
    public static final TaggedLogger L = new TaggedLogger("robust", true) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void e(String tag, String msg) {
            if (!PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 25806,
                    new Class[]{String.class, String.class}, void.class).isSupported && BaseAppManager.isQaOrDebug()) {
                Log.e(getmTag(), tag + " " + msg);
            }
        }
    };

    /**
     * Directory prefix ending in a separator, resolved once when the class loads; getHotfixPath
     * appends "<sign>.jar" to it.
     */
    static final String PATCH_PATH = DirectoryManager.getDirectory(DirectoryManager.DIR.DATA).getAbsolutePath() + File.separator;

    /**
     * Set to true by the callback in executeRobust once a patch is applied; nothing in this class
     * resets it to false.
     */
    public static boolean patchApplied = false;

    public static void initRobustService(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 25798,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        // Any Throwable from updater setup is printed and swallowed, so the caller never sees the
        // failure.
        try {
            TethysHotfixUpdater.init(application);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void executeRobust(String path, final boolean isShowToast, String signCode, final Callback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{path, new Byte(isShowToast ? (byte) 1 : (byte) 0), signCode, callback}, null,
                changeQuickRedirect, true, 25799,
                new Class[]{String.class, boolean.class, String.class, Callback.class}, void.class).isSupported) {
            return;
        }
        L.e("HotfixManager", "executeRobust, path = " + path + ", isShowToast = " + isShowToast);
        if (TextUtils.isEmpty(path)) {
            L.e("HotfixManager", "executeRobust, path is empty");
            return;
        }
        // Strips a trailing ".jar". For example, getHotfixPath("abc") gives PATCH_PATH +
        // "abc.jar", and that path reaches PatchSource as PATCH_PATH + "abc". Paths without the
        // suffix pass through unchanged.
        if (path.endsWith(".jar")) {
            path = path.substring(0, path.length() - ".jar".length());
        }
        StatEventGroup.logEvent(LiveStatEvents.hotfixInstallStart, true, "patchPath", path, "version", signCode);
        // start() begins the install. The given callback only ever receives true, after a non-null
        // patch applies; on failure it is not called.
        new ZybPatchExecutor(AppContext.getApplication(), new PatchSource(path, signCode),
                new RobustCallBackSample(isShowToast) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPatchApplied(boolean patchItem, Patch patch) {
                        if (PatchProxy.proxy(new Object[]{new Byte(patchItem ? (byte) 1 : (byte) 0), patch}, this,
                                changeQuickRedirect, false, 25807, new Class[]{boolean.class, Patch.class},
                                void.class).isSupported) {
                            return;
                        }
                        // Runs the base class's logging, stats event, toast and failure clean-up
                        // before the success handling below.
                        super.onPatchApplied(patchItem, patch);
                        if (patchItem && patch != null) {
                            patchApplied = true;
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }
                    }
                }).start();
    }

    public static void setDebugName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 25801, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        L.e("HotfixManager", "setDebugName, name = " + name);
        KeyValueStore.putString("DEBUG_PATCH_NAME_KEY", name);
    }

    static String getDebugName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25803, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return KeyValueStore.getString("DEBUG_PATCH_NAME_KEY");
    }

    static void setLastSavedPatchSign(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 25804, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // RobustCallBackSample writes an empty string here when a patch fails to apply.
        KeyValueStore.putString("SERVER_PATCH_NAME_KEY", name);
    }

    static String getLastSavedPatchSign() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25805, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return KeyValueStore.getString("SERVER_PATCH_NAME_KEY");
    }

    /**
     * 获取path路径
     */
    public static String getHotfixPath(String signCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signCode}, null, changeQuickRedirect, true, 25800,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty sign gives "" rather than the bare directory path.
        if (TextUtils.isEmpty(signCode)) {
            return "";
        }
        return PATCH_PATH + signCode + ".jar";
    }
}
