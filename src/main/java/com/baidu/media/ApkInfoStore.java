package com.baidu.media;

import android.content.Context;

import com.baidu.techain.core.ApkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of the security SDK's loaded plugin apks. The SDK's stand-in loads no plugin, so the store holds none.
 */
public class ApkInfoStore {
    private static volatile ApkInfoStore instance;
    private final List<ApkInfo> apkInfos = new ArrayList<>();

    private ApkInfoStore() {
    }

    public static ApkInfoStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkInfoStore.class) {
                if (instance == null) {
                    instance = new ApkInfoStore();
                }
            }
        }
        return instance;
    }

    /** A copy of every record. */
    public synchronized List<ApkInfo> getAllApkInfos() {
        return new ArrayList<>(apkInfos);
    }
}
