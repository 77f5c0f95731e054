/*
 * Builds a JSON object describing the app and hands it to a callback as {"appInfo": {...}}. ID,
 * name, platform and a PNG icon come from AppMatrixService when ServiceProvider returns one, while
 * OS, version, cuid and channel come from BaseAppManager. A PatchProxy result that isSupported
 * takes over the whole call, and nothing is built when the callback is null.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.matrix.AppMatrixService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class AppInfoCollector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppInfoCollector() {
    }

    public void collectAppInfo(Activity activity, JSONObject params, ActionCallback4 callback) {
        // Continues only when no patch handles this call; a supported patch replaces the whole
        // body.
        if (!PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 17922, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported) {
            if (callback != null) {
                try {
                    JSONObject result = new JSONObject();
                    JSONObject appInfo = new JSONObject();
                    AppMatrixService service = ServiceProvider.get(AppMatrixService.class);
                    if (service != null) {
                        appInfo.put("appId", service.getAppId());
                        appInfo.put("appName", service.getAppName());
                        appInfo.put("platform", service.getPlatform());

                        // Icon errors are caught here, so a missing or failing icon only drops
                        // aboutImageStr and keeps the other keys.
                        try {
                            Bitmap appIcon = service.getAppIcon();
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            appIcon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            // Flag 2 is Base64.NO_WRAP, so the encoded string has no line breaks.
                            String encodedIcon = Base64.encodeToString(stream.toByteArray(), 2);
                            appInfo.put("aboutImageStr", encodedIcon);
                        } catch (Throwable iconError) {
                            iconError.printStackTrace();
                        }
                    }

                    // Also reached when the service is null, in which case only these keys are
                    // present.
                    appInfo.put("os", "android");
                    // ykvc holds the version code as a number, while versionCode below holds the
                    // same value as a string.
                    appInfo.put("ykvc", BaseAppManager.getVersionCode());
                    appInfo.put("cuid", BaseAppManager.getCuid());
                    appInfo.put("channel", BaseAppManager.getChannel());
                    appInfo.put("versionCode", String.valueOf(BaseAppManager.getVersionCode()));
                    appInfo.put("versionName", BaseAppManager.getVersionName());
                    result.put("appInfo", appInfo);
                    callback.onResult(result);
                } catch (Throwable error) {
                    error.printStackTrace();
                }

            }
        }
    }
}
