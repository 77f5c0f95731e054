package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.utils.Target26AdaptatUtil;

import java.io.File;

/**
 * APK installer below Android O: no per-app install permission exists, so any existing file
 * passes verify.
 */
public class LegacyFileHandler implements FileInstaller {

    @Override
    public void install(Context context, File file) {
        Target26AdaptatUtil.installApk(context, file);
    }

    @Override
    public boolean verify(Context context, File file) {
        return file != null && file.isFile();
    }
}
