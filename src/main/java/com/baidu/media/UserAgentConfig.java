package com.baidu.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad-exchange side of the client: the user agent sent with requests (userAgent, set by the
 * web layer when known), the ad request of a material slot (createAdInput / buildAdRequest), and
 * the tracking reports of an ad (impression, display and click URLs: a GET of each URL, in the
 * background, results ignored). reportUrlWithMacros first replaces each macro (e.g.
 * "__DELIVER_TIME__") by its value in every URL.
 */
public class UserAgentConfig {
    /** User agent of the app's web views; the system one until the web layer sets it. */
    public static String userAgent = System.getProperty("http.agent", "");

    private static final ExecutorService REPORTER = Executors.newSingleThreadExecutor();
    private static final int TIMEOUT_MS = 10000;

    private UserAgentConfig() {
    }

    /** Ad request of the given material (slot) id, with the device, screen and app facts. */
    public static AdxAdExchange.Input createAdInput(String materialId) {
        Context context = BaseAppManager.getApplication();
        DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics() : new DisplayMetrics();
        boolean landscape = metrics.widthPixels > metrics.heightPixels;
        return AdxAdExchange.Input.buildInput(Build.BRAND, Build.MODEL, "", materialId, 0, 0, 0, "", 0, 0, 0,
                userAgent, appVersion(context), "", 0, 0, 0, metrics.widthPixels, metrics.heightPixels, "",
                landscape ? 1 : 0, 0, 0, Build.VERSION.RELEASE, metrics.density, "", "", "", "", "", "", 0, 0, 0,
                "", "", 0, 0, 0, "", 0, "", "", "", "", 0, "", "", 0, "", 0, "", "", Build.VERSION.SDK_INT, "", "",
                "", "", "", 0, 0, "", 0);
    }

    /** Same as createAdInput. */
    public static AdxAdExchange.Input buildAdRequest(String materialId) {
        return createAdInput(materialId);
    }

    public static void reportUrl(List<String> urls) {
        reportUrls(urls);
    }

    public static void reportUrls(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            report(url);
        }
    }

    /** keyValues: macro, value, macro, value... */
    public static void reportUrlWithMacros(List<String> urls, String... keyValues) {
        if (urls == null) {
            return;
        }
        List<String> resolved = new ArrayList<String>();
        for (String url : urls) {
            if (url == null) {
                continue;
            }
            for (int i = 0; keyValues != null && i + 1 < keyValues.length; i += 2) {
                if (keyValues[i] != null && keyValues[i + 1] != null) {
                    url = url.replace(keyValues[i], keyValues[i + 1]);
                }
            }
            resolved.add(url);
        }
        reportUrls(resolved);
    }

    private static void report(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        REPORTER.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    if (!TextUtils.isEmpty(userAgent)) {
                        connection.setRequestProperty("User-Agent", userAgent);
                    }
                    connection.getResponseCode();
                } catch (Exception e) {
                    // A lost report is not retried.
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
