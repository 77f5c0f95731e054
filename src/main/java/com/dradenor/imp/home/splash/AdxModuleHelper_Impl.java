/*
 * Fetches the ad SDK configuration and stores its timing values in preferences. requestSdkbl
 * builds an AdxSdkbl input from device and app identity plus the caller's source and posts it. The
 * success callback writes the launch and download timeouts, the foreground show and request
 * intervals, and one dialog frequency. removeDiscardFile forwards to AdxCacheUtils, whose method
 * body is empty.
 */
package com.dradenor.imp.home.splash;

import android.os.Build;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.home.AdxSplashUtils;
import com.dradenor.imp.models.AdxSdkbl;

import java.util.List;

public class AdxModuleHelper_Impl extends AdxModuleHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void requestSdkbl(int source) {
        if (PatchProxy.proxy(new Object[]{new Integer(source)}, this, changeQuickRedirect, false, 51980, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The literals 1, 2 and 2 are fixed in every request; the other fields are read from
        // Build, the network state and BaseAppManager at call time.
        AdxSdkbl.Input input = AdxSdkbl.Input.buildInput(1, Build.BRAND, Build.MODEL,
                Build.VERSION.RELEASE, 2, 2, NetUtils.getMobileNetworkClass(), AdxSplashUtils.getPNSType(),
                BaseAppManager.getCuid(), BaseAppManager.getVersionName(), BaseAppManager.getVersionCode(), source);
        // Posted against the application context with no error listener, so a failed request
        // leaves every stored setting as it was.
        Net.post(BaseAppManager.getApplication(), input, new Net.SuccessListener<AdxSdkbl>() {
            @Override
            public void onResponse(AdxSdkbl response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 51982, new Class[]{AdxSdkbl.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response == null) {
                    return;
                }

                // Each value is saved only when positive, so zero or a negative value keeps the
                // previously stored setting; the long is narrowed to int for storage.
                long appRunTimeOut = response.starttimeout;
                if (appRunTimeOut > 0) {
                    PreferenceUtils.setInt(SplashPreference.KEY_SPLASH_APP_LAUNCH_TIMEOUT, (int)appRunTimeOut);
                }
                long downloadTimeOut = response.loadtimeout;
                if (downloadTimeOut > 0) {
                    PreferenceUtils.setInt(SplashPreference.KEY_SPLASH_DOWNLOAD_TIMEOUT, (int)downloadTimeOut);
                }

                long splashInFrontPoolTime = response.showinterval;
                if (splashInFrontPoolTime > 0) {
                    PreferenceUtils.setInt(SplashPreference.FOREGROUND_SHOWTIME, (int)splashInFrontPoolTime);
                }

                long spashInFrontReqPoolTime = response.apiinterval;
                if (spashInFrontReqPoolTime > 0) {
                    PreferenceUtils.setInt(SplashPreference.FOREGROUND_REQUEST_TIME, (int)spashInFrontReqPoolTime);
                }
                List<AdxSdkbl.FrequencycontrolItem> frequencycontrolItems = response.frequencycontrol;

                // With no frequency items, the callback ends after the timing values are saved.
                if (frequencycontrolItems == null || frequencycontrolItems.isEmpty()) {
                    return;
                }
                // Only the first item whose psid is "407" is used: its times value becomes the
                // dialog frequency and the loop stops, so a later item with that psid is ignored
                // and items with other psids change nothing.
                for (AdxSdkbl.FrequencycontrolItem item : response.frequencycontrol) {
                    if ("407".equals(item.psid)) {
                        long indexAdDialogFrequency = item.times;
                        PreferenceUtils.setInt(SplashPreference.KEY_INDEX_AD_DIALOG_FREQUENCY, (int)indexAdDialogFrequency);
                        break;
                    }
                }
            }
        }, null);
    }

    @Override
    public void removeDiscardFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdxCacheUtils.removeDiscardFile();
    }
}
