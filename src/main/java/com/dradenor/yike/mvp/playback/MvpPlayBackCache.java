/*
 * Keeps a per-user, per-course record in a string set stored in live preferences under
 * KEY_LIVE_PLAYBACK_LOW_DEVICE_SHOW. Each entry is built as uid + "_" + courseId, so the same
 * course is tracked separately for each account. The lookup reads the set and checks membership,
 * while the save reads the set, adds the key and writes the whole set back.
 */
package com.dradenor.yike.mvp.playback;

import com.baidu.media.AppContext2;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashSet;
import java.util.Set;

public class MvpPlayBackCache {
    /**
     * Robust hook: when a redirect is installed and PatchProxy.proxy reports the method as
     * supported, each method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Set<String> getLowDeviceRecord() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 67989, new Class[0], Set.class);
        if (proxyResult.isSupported) {
            return (Set<String>) proxyResult.result;
        }
        return LivePreferenceUtils.getStringSet(LiveCommonPreference.KEY_LIVE_PLAYBACK_LOW_DEVICE_SHOW);
    }

    /**
     * Returns false when no set has been stored yet; for uid 42 and courseId 7 it checks for the
     * entry "42_7".
     */
    public static boolean hashShownLowDeviceDialog(long courseId) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId)}, null, patchRedirect, true, 67988, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Set<String> lowDeviceRecord = getLowDeviceRecord();
        if (lowDeviceRecord != null) {
            return lowDeviceRecord.contains(AppContext2.getInstance().getUid() + "_" + courseId);
        }
        return false;
    }

    /**
     * Writes the same uid_courseId key that hashShownLowDeviceDialog looks up. A null stored set
     * is replaced by a new LinkedHashSet so the first save works, and adding a key that is already
     * present leaves the set unchanged but still writes it back.
     */
    public static void savePermissionRecord(long courseId) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Long(courseId)}, null, patchRedirect, true, 67990, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Set<String> lowDeviceRecord = getLowDeviceRecord();
        if (lowDeviceRecord == null) {
            lowDeviceRecord = new LinkedHashSet<>();
        }
        lowDeviceRecord.add(AppContext2.getInstance().getUid() + "_" + courseId);
        LivePreferenceUtils.putStringSet(LiveCommonPreference.KEY_LIVE_PLAYBACK_LOW_DEVICE_SHOW, lowDeviceRecord);
    }
}
