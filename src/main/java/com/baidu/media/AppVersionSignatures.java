/*
 * Produces a per-package cache key from the app's version code. getVersionSignature looks up the
 * package name in a static concurrent map and builds a key only on a miss. createSignature reads
 * the package info and wraps its version string in an ObjectKey2. If the package info cannot be
 * resolved, a random UUID string is used, and that key then stays in the map for the rest of the
 * process.
 */
package com.baidu.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.homework.api.ApiReplaceRule;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignatures {
    /**
     * Keyed by package name; nothing in this class removes entries, so a package's key is fixed
     * once stored.
     */
    private static final ConcurrentMap<String, CacheKey2> cache = new ConcurrentHashMap<>();

    @Nullable
    private static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return ApiReplaceRule.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Logs the failure and returns null, which makes versionString fall back to a random
            // value.
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    @NonNull
    public static CacheKey2 getVersionSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        ConcurrentMap<String, CacheKey2> concurrentMap = cache;
        CacheKey2 cacheKey2 = concurrentMap.get(packageName);
        // Two threads can both miss and build a key; putIfAbsent keeps the first one stored, and
        // both callers return that same key.
        if (cacheKey2 == null) {
            CacheKey2 createSignature = createSignature(context);
            CacheKey2 putIfAbsent = concurrentMap.putIfAbsent(packageName, createSignature);
            return putIfAbsent == null ? createSignature : putIfAbsent;
        }
        return cacheKey2;
    }

    // Falls back to a random value when the package info is unavailable
    @NonNull
    private static String versionString(@Nullable PackageInfo packageInfo) {
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    private static CacheKey2 createSignature(@NonNull Context context) {
        return new ObjectKey2(versionString(getPackageInfo(context)));
    }
}
