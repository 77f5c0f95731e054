package com.baidu.homework.activity.live.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Opens this app's page in an app store so the user can upgrade there. Returns false when no
 * store can take it, and the caller then falls back to the browser download.
 */
public class AppStoreRouter {

    public static boolean goToMarket(Context context) {
        return goToMarket(context, false);
    }

    /**
     * builtInStore: for phones whose upgrade is guided to the store, prefer the store that came
     * with the phone (a system app) over stores the user installed.
     */
    public static boolean goToMarket(Context context, boolean builtInStore) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        List<ResolveInfo> stores = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (stores == null || stores.isEmpty()) {
            return false;
        }
        if (builtInStore) {
            for (ResolveInfo info : stores) {
                ApplicationInfo app = info.activityInfo.applicationInfo;
                if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    break;
                }
            }
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
