/*
 * Gson-mapped model of a router gray configuration. The top level carries app, host, prefix path,
 * version and update time, plus a map of named modules. Each Module holds its resources, its
 * routes (each with a gray and a stable target) and a strategy. Resource and Module define
 * equality on two string fields, with hashCode kept consistent with equals. Before that comparison
 * runs, each equals first offers the call to PatchProxy.
 */
package com.syronix.router;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

@Deprecated
public class RouterGrayModel {
    @SerializedName("app")
    public String app;
    @SerializedName("desc")
    public String desc;
    @SerializedName("duration")
    public int duration;
    @SerializedName("host")
    public String host;
    @SerializedName("modules")
    public Map<String, Module> modules;
    @SerializedName("prefix_path")
    public String prefix;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("version")
    public int version;

    @Deprecated
    public static class Strategy {
        @SerializedName("enable")
        public int enable;

        @SerializedName("type")
        public String type;

        @SerializedName("value")
        public int value;
    }

    @Deprecated
    public static class Route {

        @SerializedName("gray")
        public String gray;
        @SerializedName("stable")
        public String stable;
    }

    @Deprecated
    public static class Resource {
        /**
         * Static hook handed to PatchProxy.proxy by equals; a single value is shared by every
         * Resource instance.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("hash")
        public String hash;
        @SerializedName("platforms")
        public List<String> platforms;
        @SerializedName("status")
        public String status;
        @SerializedName("type")
        public String type;
        @SerializedName("url")
        public String url;

        @Override
        public boolean equals(Object obj) {
            // When the proxy result reports isSupported, its boxed Boolean is returned in place of
            // the comparison below.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 43710, new Class[]{Object.class}, Boolean.TYPE);

            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            if (this == obj)
                return true;
            if (!(obj instanceof Resource))
                return false;
            Resource other = (Resource) obj;
            // Only url and hash take part; TextUtils.equals counts two nulls as equal, so two
            // resources with equal url and hash but different status, type or platforms compare
            // equal.
            return TextUtils.equals(url, other.url) && TextUtils.equals(hash,
                    other.hash);
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, with null contributing 0, e.g. url and hash both
            // null gives 31*0+0 = 0; equal resources therefore always share a hash code.
            return 31 * (url == null ? 0 : url.hashCode()) + (hash == null ? 0 : hash.hashCode());
        }
    }

    @Deprecated
    public static class Module {
        /**
         * Static hook passed to PatchProxy.proxy by Module.equals and shared across all Module
         * instances.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("hash")
        public String hash;
        @SerializedName("host")
        public String host;
        @SerializedName("in_app")
        public int inAPP;
        @SerializedName("name")
        public String name;
        @SerializedName("prefix_path")
        public String prefix;
        @SerializedName("resources")
        public List<Resource> resources;
        @SerializedName("routes")
        public Map<String, Route> routes;
        @SerializedName("strategy")
        public Strategy strategy;

        @Override
        public boolean equals(Object obj) {
            // A supported proxy result short-circuits the name and hash comparison below.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 43709, new Class[]{Object.class}, Boolean.TYPE);

            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            if (this == obj)
                return true;
            if (!(obj instanceof Module))
                return false;
            Module other = (Module) obj;
            // Identity is name plus hash; host, prefix, resources, routes and strategy are
            // ignored, and null names or hashes match each other.
            return TextUtils.equals(name, other.name) && TextUtils.equals(hash,
                    other.hash);
        }

        @Override
        public int hashCode() {
            // Combines the same fields equals compares (null counts as 0), so Modules that are
            // equal hash alike in sets or as map keys.
            return 31 * (name == null ? 0 : name.hashCode()) + (hash == null ? 0 : hash.hashCode());
        }
    }

}
