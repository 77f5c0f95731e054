package com.baidu.media;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.baidu.homework.common.utils.Target26AdaptatUtil;

import java.io.File;

/**
 * APK installer for Android O (API 26) and above, where installing needs the per-app
 * "install unknown apps" permission: verify reports whether the app holds it.
 */
@RequiresApi(Build.VERSION_CODES.O)
public class ModernFileHandler implements FileInstaller {

    @Override
    public void install(Context context, File file) {
        Target26AdaptatUtil.installApk(context, file);
    }

    @Override
    public boolean verify(Context context, File file) {
        return file != null && file.isFile() && context.getPackageManager().canRequestPackageInstalls();
    }
}
