/*
 * Holds the route configuration that Gson fills from JSON under the SerializedName keys: app,
 * version and host settings at the top level, plus a map of modules, each with its routes and a
 * downloadable resource. createDebugModule builds a minimal model for a given host without any
 * JSON. The equals overrides compare modules by name and version, and resources by url and hash
 * pairs. Like the factory, they consult the hotfix proxy first and return its result when a patch
 * supports the call.
 */
package com.syronix.router;

import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class RouteModel {
    // Hotfix redirect; when a patch supports a method, its result is returned instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("app") public String app;
    @SerializedName("version") public int version;
    @SerializedName("update_time") public String updateTime;
    @SerializedName("update_version") public long updateVersion;

    @SerializedName("host") public String host;
    @SerializedName("prefix_path") public String prefix;
    @SerializedName("duration") public int duration;
    /**
     * Reads the open_after_down key despite its field name; Module stores the same key as
     * openAfterDown.
     */
    @SerializedName("open_after_down") public int forceAll;
    @SerializedName("desc") public String desc;

    @SerializedName("modules") public Map<String, Module> modules;

    /**
     * Sets every field except forceAll and desc, which stay at 0 and null unless they are assigned
     * afterwards.
     */
    public RouteModel(String app, int version, String updateTime, long updateVersion, String host,
                      String prefix, int duration, Map<String, Module> modules) {
        this.app = app;
        this.version = version;
        this.updateTime = updateTime;
        this.updateVersion = updateVersion;
        this.host = host;
        this.prefix = prefix;
        this.duration = duration;
        this.modules = modules;
    }

    public static RouteModel createDebugModule(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 43683,
                new Class[]{String.class}, RouteModel.class);
        if (result.isSupported) {
            return (RouteModel) result.result;
        }
        // The debug model uses this app's id, version 1, duration 1, an empty prefix and an empty
        // modules map, so it carries a host but no module routes.
        return new RouteModel(BaseAppManager.getAppId(), 1, "1970-01-01 08:00:00", 1, host,
                              "", 1, new HashMap<String, Module>());
    }

    public static class Module {
        /**
         * Separate redirect slot for the nested class, consulted by its equals.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("name") public String name;
        @SerializedName("version") public int version;
        @SerializedName("update_time") public String updateTime;
        @SerializedName("host") public String host;
        @SerializedName("prefix_path") public String prefix;
        @SerializedName("open_after_down") public int openAfterDown;
        @SerializedName("priority") public int priority;
        @SerializedName("in_app") public int inApp;
        @SerializedName("resources") public Resource resources;
        @SerializedName("routes") public Map<String, String> routes;

        /**
         * Two modules with the same name and version are equal even when their resources or routes
         * differ; TextUtils.equals treats two null names as equal.
         */
        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 43684,
                    new Class[]{Object.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (this == obj) {
                return true;
            } else if (!(obj instanceof Module)) {
                return false;
            }

            Module module = (Module) obj;

            return TextUtils.equals(name, module.name) && version == module.version;
        }

        /**
         * Throws a NullPointerException when the JSON supplied no resources object.
         */
        public String getHash() {
            return resources.hash;
        }
    }

    public static class Resource {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("hash") public String hash;
        @SerializedName("url") public String url;

        @SerializedName("level") public int level;

        @SerializedName("br_hash") public String brHash;
        @SerializedName("br_url") public String brUrl;

        @SerializedName("diff_hash") public String diffHash;
        @SerializedName("diff_url") public String diffUrl;


        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 43685,
                    new Class[]{Object.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (this == obj) {
                return true;
            } else if (!(obj instanceof Resource)) {
                return false;
            }

            Resource resource = (Resource) obj;

            // level and the diff fields are not compared, so resources that differ only in those
            // fields still count as equal.
            return TextUtils.equals(url, resource.url) && TextUtils.equals(hash, resource.hash)
                    && TextUtils.equals(brUrl, resource.brUrl) && TextUtils.equals
                    (brHash, resource.brHash);
        }
    }
}
