/*
 * Decides whether the first-run privacy prompt or a privacy-update notice is needed, shows the
 * prompt, and records the accepted privacy version. The initial check reads a flag from
 * DebugSwitches and from two preference stores. The update check compares a stored version number
 * with privacyLatestVc parsed from a cached JSON response. updateCurrentPrivacyVersion stores that
 * same number, so a later update check against the same cached response returns false.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.base.ZybApplication;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.net.model.v1.PrivacyNotice;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.privacypermissions.PrivacyPermissionTip;
import com.syronix.plugin.autoprintlog.AutoPrintLog;
import com.dradenor.permission.ICallBack;

public class PrivacyTipHelper {

    private static TaggedLogger log = new TaggedLogger("InitPermissionCheckUtils", true);
    public static String[] appInfo = ZybApplication.getSplitNames();
    public static boolean needShowPrivacyTip() {
        // The DebugSwitches copy is checked first; if it is false, the common preference is read,
        // and a true value is copied back so later calls stop at the first lookup.
        boolean privacyShown = DebugSwitches.getBoolean(
                CommonPreference.KEY_PRIVACY_TIP.toString());
        if (!privacyShown) {
            privacyShown = PreferenceUtils.getBoolean(CommonPreference.KEY_PRIVACY_TIP);
            if (privacyShown) {
                DebugSwitches.putBoolean(CommonPreference.KEY_PRIVACY_TIP.toString(), true);
            }
        }
        // The live preference is read only once an application exists; otherwise this flag counts
        // as false.
        boolean userPrivacyFlag = (LiveCommonHelper.getApplication() != null) && LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_PRIVACY_TIP);
        if (privacyShown || userPrivacyFlag) {
            return false;
        }
        return true;
    }

    @AutoPrintLog
    public static void showPrivacyTip(final Activity activity, ICallBack callback,
                                      final ICallBack backCallback) {
        // Every accepting path runs callback: proceeding with acceptance, confirming, accepting,
        // and the right button of the dialog shown on decline.
        PrivacyPermissionTip.checkAndShowPrivacy(activity, null, new PrivacyPermissionTip.EmptyPrivacyCallback() {
            @Override
            public void onPrivacyProceed(boolean isAccepted) {
                super.onPrivacyProceed(isAccepted);
                if (isAccepted) {
                    callback.call();
                }
            }

            @Override
            public void onConfirm() {
                callback.call();
            }

            @Override
            public void onCancel() {
                // Cancelling kills the app's own process.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onPrivacyAccepted() {
                callback.call();
            }

            @Override
            public void onPrivacyDeclined() {
                YouthGuardDialog.showDialog(activity, new YouthGuardDialog.NoOpRightClickListener() {
                    @Override
                    public void rightClick() {
                        onPrivacyAccepted();
                    }
                });
            }
        }, false);
    }

    public static boolean needShowUserPrivacyUpdate() {
        long lastPrivacyVersionCode = DebugSwitches.getLong(CommonPreference.KEY_CURRENT_PRIVACY_VERSION.name());
        PrivacyNotice lastPrivacyResponse = null;
        try {
            lastPrivacyResponse = GsonHolder.getGson().fromJson(
                    DebugSwitches.getString(
                            CommonPreference.KEY_LATEST_PRIVACY_RESPONSE.name()
                    ), PrivacyNotice.class);
        } catch (Exception e) {
            log.e("needShowUserPrivacyUpdate", e.toString());
        }
        // A missing or unparsable cached response gives false; e.g. a stored version of 3 with a
        // latest of 5 gives true, and 5 with 5 gives false.
        return lastPrivacyResponse != null && lastPrivacyVersionCode < lastPrivacyResponse.privacyLatestVc;
    }

    public static void updateCurrentPrivacyVersion() {
        PrivacyNotice lastPrivacyResponse = null;
        try {
            lastPrivacyResponse = GsonHolder.getGson().fromJson(
                    DebugSwitches.getString(
                            CommonPreference.KEY_LATEST_PRIVACY_RESPONSE.name()
                    ), PrivacyNotice.class);
        } catch (Exception e) {
            log.e("needShowUserPrivacyUpdate", e.toString());
        }
        // Nothing is stored when the cached response is missing or fails to parse, so the old
        // version stays in place.
        if (lastPrivacyResponse != null) {
            DebugSwitches.putLong(CommonPreference.KEY_CURRENT_PRIVACY_VERSION.name(), lastPrivacyResponse.privacyLatestVc);
        }
    }
}
