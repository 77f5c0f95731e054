package com.baidu.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.baidu.homework.router.service.IFlutterBizService;
import com.baidu.homework.base.BaseAppManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * init does nothing and getFlutterRoute always returns null, so callers must handle a null route.
 */
public final class FlutterBizServiceUtil {
    public static void init(IFlutterBizService srv, Context context) {
    }

    public static String getFlutterRoute(IFlutterBizService srv) {
        return null;
    }

    /**
     * Rows of the privacy permission settings as a JSON array for the Flutter page: each
     * {"title", "content", "enabled"} with the permission's current state. null when the rows
     * can't be built.
     */
    public static String getPrivacySettingsData(IFlutterBizService srv) {
        try {
            JSONArray arr = new JSONArray();
            for (PrivacyItem item : new PrivacySettingsData(BaseAppManager.getApplication()).getPrivacyItems()) {
                JSONObject obj = new JSONObject();
                obj.put("title", item.title);
                obj.put("content", item.getContent() == null ? "" : item.getContent().toString());
                obj.put("enabled", item.enabled);
                arr.put(obj);
            }
            return arr.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Opens this app's page in the system settings (the general settings where that page is missing). */
    public static void goSystemSetting(IFlutterBizService srv, Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            if (!(context instanceof Activity)) {
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(settings);
            } catch (ActivityNotFoundException ignored) {
                // no settings screen to open
            }
        }
    }
}
