/*
 * Describes the home-page course summary call. Input carries afrom and localCacheInfo, and the
 * outer class is the result shape: a growth-money block, a list of upgrade items, a block of entry
 * URLs and a returned localCacheInfo string. Input is built only through buildInput. getParams
 * exposes the two values as a map, and toString puts them into a URL whose host part comes from
 * ApiHost.encrypt applied to __pid. Every toString and getParams first yields to a Robust patch
 * that reports isSupported. The class is marked @Deprecated, so any use of it draws compiler
 * deprecation warnings.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class StuinclassCourseOutline implements Serializable {
    /**
     * Hook for the outer toString only; each nested class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
    * 首页课程总览
    * 
    */
    public static class Input extends InputBase {
        public static final String URL = "/frontcourse/teach/summary/appoutline";
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input(String afrom, String localCacheInfo) {
            __aClass = StuinclassCourseOutline.class;
            __url = URL;
            // __pid must be set here because toString builds the URL prefix from it, whereas the
            // sibling requests use ApiHost.getHost5.
            __pid = "";
            __method = 1;
            this.afrom = afrom;
            this.localCacheInfo = localCacheInfo;
        }

        public static Input buildInput(String afrom, String localCacheInfo) {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[]{afrom, localCacheInfo}, null, _patch, true, 7766, new Class[]{String.class, String.class}, Input.class);
            if (_proxy.isSupported) {
                return (Input) _proxy.result;
            }
            return new Input(afrom, localCacheInfo);
        }

        // [eg. index]
        public String afrom;

        /**
         * Sent as-is in getParams and URL-encoded in toString; its String type matches the
         * localCacheInfo field on the outer result.
         */
        public String localCacheInfo;

        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7764, new Class[0], Map.class);
            if (_proxy.isSupported) {
                return (Map<String, Object>) _proxy.result;
            }
            // Either value may be null, in which case it is stored as a null map value.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("afrom", this.afrom);
            params.put("localCacheInfo", this.localCacheInfo);
            return params;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7765, new Class[0], String.class);
            if (_proxy.isSupported) {
                return (String) _proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: afrom "index" gives encrypt(__pid) +
            // /frontcourse/teach/summary/appoutline?&afrom=<encoded afrom>&localCacheInfo=<encoded
            // value>; both strings pass through TextUtil.encode.
            sb.append(ApiHost.encrypt(this.__pid));
            sb.append(URL);
            sb.append("?");
            sb.append("&afrom=");
            sb.append(TextUtil.encode(this.afrom));
            sb.append("&localCacheInfo=");
            sb.append(TextUtil.encode(this.localCacheInfo));
            return sb.toString();
        }
    }

    /**
     * Fields start from display defaults: show is "0" (hidden, by its own comment), the strings
     * are empty and nloginfo is an empty list, so a fresh object reads as not shown.
     */
    public static class OutlineUseScore implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        // [是否展示 1显示 0不显示]
        public String show = "0";
        // [文案]
        public String text = "";
        // [Icon地址]
        public String icon = "";
        /**
         * The only numeric field in this block; toString prints it without the quotes that wrap
         * the string fields.
         */
        public int status = 0;
        // [点击跳转地址]
        public String url = "";
        // [弹toast提示文案]
        public String toast = "";
        // [未登录时候轮询文案]
        public List<String> nloginfo = new ArrayList<String>();

        @Override
        public String toString() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7769, new Class[0], String.class);
            if (_proxy.isSupported) {
                return (String) _proxy.result;
            }
            // Strings are wrapped in single quotes, and nloginfo is printed by the list's own
            // toString, for example [a, b].
            return "OutlineUseScore{show='"+ show +"', text='"+ text +"', icon='"+ icon +"', status="+ status +", url='"+ url +"', toast='"+ toast +"', nloginfo="+ nloginfo +"}";
        }
    }

    /**
     * needUpdate here is a String, so it has to be compared with "1" rather than 1; its default ""
     * is neither documented value.
     */
    public static class OutlineAppUpgradeItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        // [统计角标]
        public String updatePosition = "";
        // ["1" - 有升级信息，"0" - 无升级信息]
        public String needUpdate = "";
        // [升级标题]
        public String updateTitle = "";
        // [升级描述]
        public String updateDesc = "";
        // [升级地址]
        public String updateUrl = "";
        // [Apk更新文件名]
        public String taskId = "";

        @Override
        public String toString() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7767, new Class[0], String.class);
            if (_proxy.isSupported) {
                return (String) _proxy.result;
            }
            return "OutlineAppUpgradeItem{updatePosition='"+ updatePosition +"', needUpdate='"+ needUpdate +"', updateTitle='"+ updateTitle +"', updateDesc='"+ updateDesc +"', updateUrl='"+ updateUrl +"', taskId='"+ taskId +"'}";
        }
    }

    /**
     * Groups three entry URLs, each of which is an empty string until filled.
     */
    public static class OutlineJumpUrl implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        // [课程安排入口]
        public String timetableUrl = "";
        // [我的课程入口]
        public String contentUrl = "";
        // [本地视频入口]
        public String localVideoUrl = "";

        @Override
        public String toString() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7768, new Class[0], String.class);
            if (_proxy.isSupported) {
                return (String) _proxy.result;
            }
            return "OutlineJumpUrl{timetableUrl='"+ timetableUrl +"', contentUrl='"+ contentUrl +"', localVideoUrl='"+ localVideoUrl +"'}";
        }
    }

    // [用户成长金]
    public OutlineUseScore outlineUseScore = new OutlineUseScore();

    // [升级任务列表]
    public List<OutlineAppUpgradeItem> outlineAppUpgrade = new ArrayList<OutlineAppUpgradeItem>();

    /**
     * Returned value named like the Input field; defaults to an empty string.
     */
    public String localCacheInfo = "";

    // [跳转链接地址汇总]
    public OutlineJumpUrl outlineJumpUrl = new OutlineJumpUrl();

    @Override
    public String toString() {
        ChangeQuickRedirect _patch = changeQuickRedirect;
        PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7763, new Class[0], String.class);
        if (_proxy.isSupported) {
            return (String) _proxy.result;
        }
        // Nested objects are printed through their own toString methods, so this single string
        // shows the whole tree.
        return "StuinclassCourseOutline{outlineUseScore="+ outlineUseScore +", outlineAppUpgrade="+ outlineAppUpgrade +", localCacheInfo='"+ localCacheInfo +"', outlineJumpUrl="+ outlineJumpUrl + "}";
    }
}
