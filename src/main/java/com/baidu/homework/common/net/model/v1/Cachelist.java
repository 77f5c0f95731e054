/*
 * Describes the cache-list request used for dynamic download. Input sends liveGrade, userId and
 * the cached string. The outer class holds the reply: three int switches and a list of ResultItem,
 * each with a module, a hash, a 4G flag and two nested lists of resource and compressed entries.
 * Every list and string field is initialized to an empty value, so a newly constructed object
 * holds no nulls. getParams and toString render the same three inputs, toString as a query string
 * on the AppContext2 host.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Cachelist implements Serializable {
    /**
     * 下载类容动态域名开关
     */
    public int httpdnsSwitch = 0;
    /**
     * 动态下载需要下载开关
     */
    public int cacheSwitch = 0;
    /**
     * Aurora，直播间是否使用旧方式
     */
    public int liveCacheOld = 0;
    /**
     * One ResultItem per entry; starts empty, so iterating a new object needs no null check.
     */
    public java.util.List<ResultItem> result = new java.util.ArrayList<ResultItem>();

    /**
     * One group of files; resourceList and compressedList hold separate item types whose third
     * field differs, domain versus type.
     */
    public static class ResultItem implements Serializable {
        public String module = "";
        public String hash = "";
        /**
         * Aurora 是否显示4G提示 默认0
         */
        public int is4gLoad = 0;
        public java.util.List<ResouceListItem> resourceList = new java.util.ArrayList<ResouceListItem>();
        public java.util.List<CompressedListItem> compressedList = new java.util.ArrayList<CompressedListItem>();

        public static class ResouceListItem implements Serializable {
            public String hash = "";
            public String url = "";
            public String domain = "";
        }

        public static class CompressedListItem implements Serializable {
            public String hash = "";
            public String url = "";
            public String type = "";
        }

    }


    public static class Input extends InputBase {
        public int liveGrade;
        public long userId;
        public String cached;
        public final static String URL = "/sparta/api/cachelist";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * liveGrade is an int and userId a long, so toString prints both without encoding; only
         * cached is a String.
         */
        private Input(int liveGrade, long userId, String cached) {
            this.__aClass = Cachelist.class;
            this.__url = URL;
            this.__method = 1;
            this.liveGrade = liveGrade;
            this.userId = userId;
            this.cached = cached;
        }

        /**
         * 直播回看动态下载cachelist
         *
         * @param liveGrade 直播类型1：小学2：初中3：高中
         * @param userId    用户id
         * @param cached    需要缓存的课程id示例：cached=3lian/sutdu_711464
         */
        public static com.baidu.homework.common.net.model.v1.Cachelist.Input buildInput(int liveGrade,long userId,String cached) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{liveGrade,userId,cached}, null, changeQuickRedirect, true, 6853, new Class[]{int.class,long.class,String.class}, Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.Cachelist.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.Cachelist.Input( liveGrade, userId, cached);
    }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6851, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            } else {
                // liveGrade is boxed to Integer and userId to Long, so a reader of the map must
                // cast to those types, not to String.
                Map<String, Object> params = new HashMap<>();
                params.put("liveGrade", liveGrade);
                params.put("userId", userId);
                params.put("cached", cached);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6852, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Example: liveGrade 2, userId 100 and cached "a" give host +
                // "/sparta/api/cachelist?&liveGrade=2&userId=100&cached=" + TextUtil.encode("a").
                return AppContext2.getHost() + URL + "?&liveGrade=" + liveGrade + "&userId=" + userId + "&cached="
                        + TextUtil.encode(cached);
            }
        }

    }


}
