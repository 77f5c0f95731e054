/*
 * Holds the preload configuration reply, made of page and resource lists plus a set of int
 * switches, and builds its request, which takes no parameters. An Input comes from buildInput,
 * which defers to PatchProxy.proxy and otherwise calls the private constructor. getParams returns
 * an empty map and toString returns the bare endpoint URL.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Getpreloadconf implements Serializable {
    // 需要缓存的 html 列表
    public List<String> htmlList = new ArrayList<String>();
    // 预加载资源列表
    public List<String> resourceList = new ArrayList<String>();
    // 预缓存控制开关
    public int cacheSwitch = 0;
    // 学生 uid
    public long studentUid = 0;
    // httpdns 控制开关
    public int httpdnsSwitch = 0;
    // 混合模式开关
    public int hybridSwitch = 0;
    // x5 web内核开关
    public int x5WebSwitch = 0;
    // 课程主页是否为 h5
    public int isCourseMainH5 = 0;
    /**
     * Unlike the fields above, this one has no initializer, so it starts at the int default 0.
     */
    public int sellUseCacheHusk;

    public static class Input extends InputBase {
        public static final String URL = "/frontcourse/public/api/getpreloadconf";
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 7151, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                return new Input();
            }
        }

        /**
         * Sets only the InputBase fields, because this request has no fields of its own to store.
         */
        private Input() {
            __aClass = Getpreloadconf.class;
            __url = URL;
            __method = 1;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7149, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map)result.result;
            } else {
                // A fresh empty map on each call, so anything a caller adds to it does not carry
                // over to later calls.
                HashMap<String, Object> params = new HashMap<String, Object>();
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7150, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(LiveCommonHelper.getCacheHost());
                builder.append(URL);
                // Nothing follows the "?", so the result is the cache host plus
                // "/frontcourse/public/api/getpreloadconf?".
                builder.append("?");
                return builder.toString();
            }
        }
    }
}
