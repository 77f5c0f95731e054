/*
 * Stores and reads the downloaded library's directory, file name, MD5, CPU architecture and SDK
 * version as strings in the private "dynamic_so" SharedPreferences file. Each getter returns an
 * empty string for a key that was never written, and SoLoader treats that as missing. Setters use
 * apply: the write is committed to disk asynchronously, but a later get in the same process
 * already sees the new value.
 */
package com.tencent.dynamicso;

import android.content.Context;
import android.content.SharedPreferences;

public class SoPrefs {
    public static void setSoPath(Context context, String soPath) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "dynamic_so", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The setters and getters share these key strings; renaming a key on one side only would
        // lose the values already stored.
        editor.putString("so_path", soPath);
        editor.apply();
    }

    public static void setSoName(Context context, String soName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "dynamic_so", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("so_name", soName);
        editor.apply();
    }

    public static void setMd5(Context context, String md5) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "dynamic_so", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("md5", md5);
        editor.apply();
    }

    public static void setCpuArch(Context context, String cpuArch) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "dynamic_so", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cpu_arch", cpuArch);
        editor.apply();
    }

    /**
     * SoLoader.clearCacheConfig writes an empty string here so that the next isNeedDownload check
     * returns true.
     */
    public static void setSdkVersion(Context context, String sdkVersion) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "dynamic_so", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("sdk_version", sdkVersion);
        editor.apply();
    }

    /**
     * Combined with getSoName to rebuild the path of the library file.
     */
    public static String getSoPath(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "dynamic_so", Context.MODE_PRIVATE);
        return sharedPreferences.getString("so_path", "");
    }

    public static String getSoName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "dynamic_so", Context.MODE_PRIVATE);
        return sharedPreferences.getString("so_name", "");
    }

    /**
     * Holds the config MD5 that matched the download; isNeedDownload compares it with the current
     * hash of the file on disk.
     */
    public static String getMd5(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "dynamic_so", Context.MODE_PRIVATE);
        return sharedPreferences.getString("md5", "");
    }

    public static String getCpuArch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "dynamic_so", Context.MODE_PRIVATE);
        return sharedPreferences.getString("cpu_arch", "");
    }

    public static String getSdkVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "dynamic_so", Context.MODE_PRIVATE);
        return sharedPreferences.getString("sdk_version", "");
    }
}
