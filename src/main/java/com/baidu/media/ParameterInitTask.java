package com.baidu.media;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.homework.base.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Sets the process-wide request parameters that BaseApplication hands out: the channel (meta-data
 * "CHANNEL" of the application, if the package declares one) and the cuid ("32 hex digits|0", the
 * MD5 of the device's Android id), also handed to AppHolder. BaseApplication runs it synchronously before any start-up task.
 */
public class ParameterInitTask extends BaseTask2 {

    public ParameterInitTask() {
        super("ParameterInitTask");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null) {
            return;
        }
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                if (channel != null) {
                    BaseApplication.setChannel(String.valueOf(channel));
                    AppHolder.setParams(String.valueOf(channel), null);
                }
            }
        } catch (Exception ignored) {
            // No meta-data: getChannel reports "nochannel".
        }
        if (TextUtils.isEmpty(BaseApplication.cuid)) {
            String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                BaseApplication.cuid = md5(androidId) + "|0";
                AppHolder.setParams(null, BaseApplication.cuid);
            }
        }
    }

    private static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
