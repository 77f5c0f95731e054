/*
 * Reads and writes the user's grade id and grade name in one of two preference stores, picked on
 * every call by AppContext2.isYkEnabled(). A setter and a getter therefore agree only while that
 * flag stays the same between the two calls. Each public method first asks PatchProxy whether a
 * replacement handles the call, and returns that result if so. getGradeId lets a logged-out user
 * with a stored 255 or -1 fall back to a default grade from AppMatrixService.
 */
package com.baidu.media;

import android.util.Log;
import android.util.SparseArray;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.matrix.AppMatrixService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

public class GradePreferences {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps grade ids to Chinese display labels; 255 is the catch-all "other" entry, and ids 11 and
     * 61 share the same first-grade label.
     */
    private static final SparseArray<String> gradeNames = new SparseArray<>();
    static {
        gradeNames.put(255, "其他");
        gradeNames.put(1, "小学");
        gradeNames.put(20, "初中");
        gradeNames.put(30, "高中");
        gradeNames.put(11, "一年级");
        gradeNames.put(12, "二年级");
        gradeNames.put(13, "三年级");
        gradeNames.put(14, "四年级");
        gradeNames.put(15, "五年级");
        gradeNames.put(16, "六年级");
        gradeNames.put(2, "初一");
        gradeNames.put(3, "初二");
        gradeNames.put(4, "初三");
        gradeNames.put(5, "高一");
        gradeNames.put(6, "高二");
        gradeNames.put(7, "高三");
        gradeNames.put(61, "一年级");
    }

    public static int getGradeId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13543, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The key and the store both follow the flag, so a value saved while the flag was off is
        // not seen here while it is on.
        int i = AppContext2.isYkEnabled() ? LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_GRADE_ID) : PreferenceUtils.getInt(LivePreference.KEY_LIVE_GRADE_ID);
        // Only logged-out users with -1 or 255 get the service default; for example, logged out
        // with 255 returns getGradeDefaultId(), while logged in with 255 returns 255.
        if (!ServiceProvider.get(UserService.class).isLogin() && (i == -1 || i == 255)) {
            try {
                AppMatrixService appMatrixService = ServiceProvider.get(AppMatrixService.class);
                if (appMatrixService == null) {
                    // With no AppMatrixService registered, the catch-all id 255 is returned
                    // instead of the stored value.
                    return 255;
                }
                return appMatrixService.getGradeDefaultId();
            } catch (Exception e) {
                // A failing service call is logged and also falls back to 255, so this method does
                // not throw from this branch.
                Log.e("Exception", "服务异常:" + e);
                return 255;
            }
        }
        return i;
    }

    /**
     * Writes under the same flag-chosen store that getGradeId reads; the grade name is not updated
     * here and must be set separately.
     */
    public static void setGradeId(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 13544, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (AppContext2.isYkEnabled()) {
            LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_GRADE_ID, i);
        } else {
            PreferenceUtils.setInt(LivePreference.KEY_LIVE_GRADE_ID, i);
        }
    }

    public static String getGradeName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13541, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Unlike getGradeId, there is no login check or fallback, so the stored string is returned
        // as is.
        if (AppContext2.isYkEnabled()) {
            return LivePreferenceUtils.getString(LiveCommonPreference.KEY_LIVE_GRADE_NAME);
        }
        return PreferenceUtils.getString(LivePreference.KEY_LIVE_GRADE_NAME);
    }

    public static void setGradeName(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13542, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppContext2.isYkEnabled()) {
            LivePreferenceUtils.putString(LiveCommonPreference.KEY_LIVE_GRADE_NAME, str);
        } else {
            PreferenceUtils.setString(LivePreference.KEY_LIVE_GRADE_NAME, str);
        }
    }
}
