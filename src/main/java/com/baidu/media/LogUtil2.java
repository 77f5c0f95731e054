/*
 * Static helpers for logging through shared TaggedLogger instances, and for converting a
 * Serializable into an LcsConfigModel or LcsConfig by a Gson round trip. Others stamp an Intent
 * with an entry time or read the device's primary ABI. Every method except getPrimaryAbi first
 * asks PatchProxy with changeQuickRedirect whether a patch handles the call. Such a method skips
 * its own body when the result reports isSupported.
 */
package com.baidu.media;

import android.content.Intent;
import android.os.Build;

import com.baidu.homework.imsdk.LcsConfig;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 用于room_base工程的Log工具类
 */
public class LogUtil2 {

    public static TaggedLogger logger = new TaggedLogger("RoomBaseCommon", true);
    /**
     * Refers to the same TaggedLogger object as logger, not a second logger.
     */
    public static TaggedLogger iLog = logger;
    public static ChangeQuickRedirect changeQuickRedirect;

    // 返回设备首选的ABI
    public static String getPrimaryAbi() {
        // SUPPORTED_ABIS is ordered most-preferred first; unlike the other helpers this one has no
        // patch check.
        return Build.SUPPORTED_ABIS[0];
    }

    public static LcsConfig toLcsConfig(Serializable serializable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{serializable}, null, changeQuickRedirect, true, 13416, new Class[]{Serializable.class}, LcsConfig.class);
        if (proxy.isSupported) {
            return (LcsConfig) proxy.result;
        }
        if (serializable == null) return null;
        try {
            Gson gson = new Gson();
            // The object is written to JSON and read back as LcsConfigModel, so fields map by JSON
            // name and fields the model lacks are ignored; LcsConfig.fromModel then builds the
            // result.
            String s = gson.toJson(serializable);
            LcsConfigModel lcsConfigModel = gson.fromJson(s, new TypeToken<LcsConfigModel>() {
            }.getType());
            return LcsConfig.fromModel(lcsConfigModel);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void putEntryTime(Intent intent) {
        // Returns without writing when a patch handles the call, the intent is null, or
        // ENTRY_TIME_KEY is already present, so repeated calls keep the first stamp.
        if (PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 13415, new Class[]{Intent.class}, Void.TYPE).isSupported || intent == null || intent.hasExtra("ENTRY_TIME_KEY"))
            return;
        // Stored as a long of epoch milliseconds.
        intent.putExtra("ENTRY_TIME_KEY", System.currentTimeMillis());
    }

    public static LcsConfigModel toLcsConfigModel(Serializable serializable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{serializable}, null, changeQuickRedirect, true, 13417, new Class[]{Serializable.class}, LcsConfigModel.class);
        if (proxy.isSupported) {
            return (LcsConfigModel) proxy.result;
        }
        if (serializable == null) return null;
        try {
            Gson gson = new Gson();
            String s = gson.toJson(serializable);
            LcsConfigModel lcsConfigModel = gson.fromJson(s, new TypeToken<LcsConfigModel>() {
            }.getType());
            // Same round trip as toLcsConfig, but the parsed model is returned without fromModel
            // conversion.
            return lcsConfigModel;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Logger of the flutter module helpers below; moduleName is passed through as the first
     * logger argument.
     */
    public static TaggedLogger flutterLogger = new TaggedLogger("flutter_module", true);

    public static void logInfo(String moduleName, String info) {
        if (!PatchProxy.proxy(new Object[]{moduleName, info}, null, changeQuickRedirect, true, 18229, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            try {
                flutterLogger.i(moduleName, info);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void logError(String moduleName, String error) {
        if (!PatchProxy.proxy(new Object[]{moduleName, error}, null, changeQuickRedirect, true, 18231, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            try {
                flutterLogger.e(moduleName, error);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void logThrowable(String moduleName, Throwable tr) {
        if (!PatchProxy.proxy(new Object[]{moduleName, tr}, null, changeQuickRedirect, true, 18232, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            try {
                flutterLogger.e(moduleName, tr);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
