/*
 * Robust callback that turns patch events into log lines and, for an applied patch, a stats event
 * plus an optional toast. A failed apply deletes the patch's local file and blanks the last saved
 * patch sign through HotfixManager; a successful apply only shows a toast.
 * HotfixManager.executeRobust subclasses it and adds its own success handling after calling this
 * implementation.
 */
package com.syronix.hotfix;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.StatEventGroup;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustCallBack;

import java.io.File;
import java.util.List;

public class RobustCallBackSample implements RobustCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once at construction. It controls only whether the success or failure toast appears.
     */
    private boolean isShowToast;

    public RobustCallBackSample(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Byte(isNet ? (byte) 1 : (byte) 0), patches},
                this, changeQuickRedirect, false, 25809,
                new Class[]{boolean.class, boolean.class, List.class}, void.class).isSupported) {
            return;
        }
        HotfixManager.L.e("RobustCallBackSample", "onPatchListFetched result: " + result + ",isNet: " + isNet);
        // Writes one line per fetched patch name after the summary line.
        for (Patch patch : patches) {
            HotfixManager.L.e("RobustCallBackSample", "onPatchListFetched patch: " + patch.getName());
        }
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Byte(isNet ? (byte) 1 : (byte) 0), patch},
                this, changeQuickRedirect, false, 25810,
                new Class[]{boolean.class, boolean.class, Patch.class}, void.class).isSupported) {
            return;
        }
        HotfixManager.L.e("RobustCallBackSample", "onPatchFetched result: " + result + ", isNet: " + isNet + ",patch: " + patch.getName());
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false,
                25811, new Class[]{boolean.class, Patch.class}, void.class).isSupported) {
            return;
        }
        // A null patch stops here after one log line, so no stats event, toast or file clean-up
        // happens.
        if (patch == null) {
            HotfixManager.L.e("RobustCallBackSample", "onPatchApplied result patch null");
            return;
        }
        HotfixManager.L.e("RobustCallBackSample", "onPatchApplied result: " + result + ",patch: " + patch.getName());
        // Logged under the install-success event for both outcomes; the "result" field carries
        // true or false as a string.
        StatEventGroup.logEvent(LiveStatEvents.hotfixInstallSuccess, true, "patchPath", patch.getLocalPath(), "version",
                patch.getName(), "result", result + "");
        if (result == false) {
            // Removes the patch file if present, then blanks the sign stored under
            // SERVER_PATCH_NAME_KEY.
            File file = new File(patch.getLocalPath());
            if (file.exists()) {
                file.delete();
            }
            if (isShowToast) {
                ToastUtils.showShortToast("应用补丁失败");
            }
            HotfixManager.setLastSavedPatchSign("");
        } else {
            if (isShowToast) {
                ToastUtils.showShortToast("应用补丁成功");
            }
        }
    }

    @Override
    public void logNotify(String log, String where) {
        if (PatchProxy.proxy(new Object[]{log, where}, this, changeQuickRedirect, false, 25812,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        HotfixManager.L.e("RobustCallBackSample", "logNotify log: " + log + ",where" + where);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        if (PatchProxy.proxy(new Object[]{throwable, where}, this, changeQuickRedirect, false, 25813,
                new Class[]{Throwable.class, String.class}, void.class).isSupported) {
            return;
        }
        // This three-argument e is TaggedLogger's own overload, not the QA/debug-gated
        // two-argument override in HotfixManager.L.
        HotfixManager.L.e("RobustCallBackSample", "exceptionNotify where: " + where, throwable);
    }
}
