/*
 * Loads and stores the home tab configuration as Snapshots carrying the validated config, its
 * re-serialized JSON, a SHA-256 hex digest of that JSON and its source. Configs are kept per user
 * scope in DebugSwitches as a CacheRecord of JSON and digest. resolve tries the cache for the
 * current scope, then the bundled asset, then the legacy tabs, so it always returns a snapshot.
 * store validates a new config, skips writing when it matches the cached one, and otherwise
 * persists it. Every config read or written passes validateConfig and is serialized again before
 * hashing, so digests come from the validated form.
 */
package com.baidu.homework.activity.index.tabconfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.media.DebugSwitches;
import com.baidu.media.GsonHolder;
import com.baidu.media.LogConfig2;
import com.baidu.media.TabConfigHelper;
import com.baidu.homework.common.login.LoginUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class HomeTabCache {
    @Keep
    public static final class CacheRecord {
        String configJson;
        String digest;

        private CacheRecord() {}
    }

    /**
     * An immutable result handed to callers, with json and digest describing config exactly as
     * held here.
     */
    public static final class Snapshot {
        public final HomeTabConfig config;
        public final String digest;
        public final Source source;
        public final String json;

        Snapshot(HomeTabConfig config, String json, String digest, Source source) {
            this.config = config;
            this.json = json;
            this.digest = digest;
            this.source = source;
        }
    }

    public enum Source {
        NETWORK,
        CACHE,
        ASSET,
        LEGACY
    }

    /**
     * Returns null when the context is missing, the asset is too large or invalid, or any
     * exception occurs while reading or parsing.
     */
    private static Snapshot loadFromAssets(Context context) {
        if (context == null) {
            return null;
        }
        try {
            InputStream inputStream = context.getAssets().open("home_tabs.json");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                // Reject assets larger than 512 KiB
                if (outputStream.size() + length > 524288) {
                    LogConfig2.homeMain.w("HomeTabs.Cache", "asset_rejected reason=payload_limit");
                    inputStream.close();
                    return null;
                }
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            String json = outputStream.toString("UTF-8");
            HomeTabConfig config = GsonHolder.getGson().fromJson(json, HomeTabConfig.class);
            config = HomeTabConfigValidator.validateConfig(config);
            if (config == null) {
                LogConfig2.homeMain.w("HomeTabs.Cache", "asset_rejected reason=invalid_config");
            }
            // Hashing the serialized validated config, not the raw asset text, keeps asset digests
            // comparable with cached ones.
            String normalized = GsonHolder.getGson().toJson(config);
            return config == null ? null : new Snapshot(config, normalized, TabConfigHelper.sha256Hex(normalized), Source.ASSET);
        } catch (Exception exception) {
            LogConfig2.homeMain.w("HomeTabs.Cache", "asset_failed error=" + exception.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * For example, scope "uid:42" gives key "home_tab_config:uid:42".
     */
    private static String cacheKey(String userScope) {
        return "home_tab_config:" + userScope;
    }

    private static Snapshot buildSnapshot(HomeTabConfig config, Source source) {
        String json = GsonHolder.getGson().toJson(config);
        return new Snapshot(config, json, TabConfigHelper.sha256Hex(json), source);
    }

    /**
     * Returns the cached snapshot, possibly null, when the new config is invalid. Returns the
     * existing CACHE snapshot when nothing changed, and otherwise writes the record and returns a
     * NETWORK snapshot.
     */
    public static Snapshot store(String userScope, HomeTabConfig config) {
        HomeTabConfig validConfig = HomeTabConfigValidator.validateConfig(config);
        if (validConfig == null) {
            LogConfig2.homeMain.w("HomeTabs.Cache", "write_skipped reason=invalid_config");
            return readCache(userScope);
        }

        String json = GsonHolder.getGson().toJson(validConfig);
        String digest = TabConfigHelper.sha256Hex(json);
        Snapshot currentSnapshot = readCache(userScope);
        // TabConfigHelper compares the cached config and digest with the new ones, and a false
        // result avoids a redundant write.
        if (currentSnapshot != null && !TabConfigHelper.isTabConfigChanged(currentSnapshot.config, currentSnapshot.digest, validConfig, digest)) {
            LogConfig2.homeMain.i("HomeTabs.Cache", "write_skipped reason=unchanged digest=" + digest);
            return currentSnapshot;
        }

        CacheRecord record = new CacheRecord();
        record.configJson = json;
        record.digest = digest;
        DebugSwitches.putString(cacheKey(userScope), GsonHolder.getGson().toJson(record));
        LogConfig2.homeMain.i("HomeTabs.Cache", "write_complete digest=" + digest + " count=" + validConfig.tabs.size());
        return new Snapshot(validConfig, json, digest, Source.NETWORK);
    }

    /**
     * Gives "anonymous" when logged out or when the uid is null or not positive, and otherwise a
     * scope such as "uid:42".
     */
    public static String currentUserScope() {
        if (!LoginUtils.getInstance().isLogin()) {
            return "anonymous";
        }
        Long userId = LoginUtils.getInstance().getUid();
        return userId != null && userId > 0L ? "uid:" + userId : "anonymous";
    }

    // Order of precedence: cached config, bundled asset, built-in legacy tabs
    public static Snapshot resolve(Context context) {
        // The scope is read at call time, so a login change between calls switches which cached
        // entry is used.
        Snapshot cacheSnapshot = readCache(currentUserScope());
        if (cacheSnapshot != null) {
            LogConfig2.homeMain.i("HomeTabs.Cache", "resolved source=CACHE digest=" + cacheSnapshot.digest + " count=" + cacheSnapshot.config.tabs.size());
            return cacheSnapshot;
        }

        Snapshot assetSnapshot = loadFromAssets(context);
        LogConfig2.homeMain.i("HomeTabs.Cache", "resolved source=" + (assetSnapshot != null ? "ASSET" : "LEGACY"));
        // The legacy config always yields a snapshot, which is why resolve never returns null.
        return assetSnapshot != null ? assetSnapshot : buildSnapshot(HomeTabConfig.legacyFallback(), Source.LEGACY);
    }

    public static Snapshot readCache(String userScope) {
        // A missing or empty stored string means no cache for this scope.
        String json = DebugSwitches.getString(cacheKey(userScope));
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            // The digest is recomputed from configJson, and any record that fails to parse, lacks
            // JSON or has a mismatched digest is rejected.
            CacheRecord record = GsonHolder.getGson().fromJson(json, CacheRecord.class);
            // The stored digest must match the stored config
            if (record == null || TextUtils.isEmpty(record.configJson)
                    || !TextUtils.equals(TabConfigHelper.sha256Hex(record.configJson), record.digest)) {
                LogConfig2.homeMain.w("HomeTabs.Cache", "read_rejected reason=invalid_record_or_digest");
                return null;
            }
            HomeTabConfig config = GsonHolder.getGson().fromJson(record.configJson, HomeTabConfig.class);
            config = HomeTabConfigValidator.validateConfig(config);
            if (config == null) {
                LogConfig2.homeMain.w("HomeTabs.Cache", "read_rejected reason=invalid_config");
                return null;
            }
            // The snapshot's JSON and digest come from the validated config and can differ from
            // the stored record if validation altered it.
            String normalized = GsonHolder.getGson().toJson(config);
            return new Snapshot(config, normalized, TabConfigHelper.sha256Hex(normalized), Source.CACHE);
        } catch (Exception exception) {
            LogConfig2.homeMain.w("HomeTabs.Cache", "read_failed error=" + exception.getClass().getSimpleName());
            return null;
        }
    }
}
