package com.baidu.media;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dradenor.homework.api.ApiReplaceRule;

public class AppVersionHelper {

    /**
     * getInstance returns this shared field.
     */
    public static AppVersionHelper instance = new AppVersionHelper();

    public static AppVersionHelper getInstance() {
        return instance;
    }

    public String getVersionName(Context context) {
        try {
        PackageInfo packageInfo = ApiReplaceRule.getPackageInfo(context.getPackageManager(), context.getPackageName(), 16);
            return packageInfo.versionName;
        } catch (Exception e) {
            return "0.0.0";
        }
    }
}
