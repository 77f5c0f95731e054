/*
 * Describes the playback-info reply for a lesson and builds the request for it. Getplaybackinfo
 * and its nested holders carry the reply with non-null defaults. Input carries lessonId and from,
 * and hands them out both as a parameter map through getParams and as a query URL through
 * toString. Each of Input's three methods first calls PatchProxy.proxy and returns that result
 * when isSupported is true; it runs its own body only when it is false.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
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

public class Getplaybackinfo implements Serializable {
    // 是否是硬解
    public int hardDecodeSwitch = 0;
    public String videoId = "";
    public int videoType = 0;
    public String fileName = "";
    // 视频高度
    public int avatarHeight = 0;
    // 视频宽度
    public int avatarWidth = 0;
    // 视频大小
    public long videoSize = 0L;
    // 是否是三屏
    public boolean is3Screen = false;

    public boolean isEncryption = false;

    /**
     * Each field starts as a non-null empty value, so code reading a new instance never meets null
     * here; the mp4 and m3u8 keys sit in separate holder objects.
     */
    public M3u8Info m3u8Info = new M3u8Info();
    public Mp4Info mp4Info = new Mp4Info();
    /**
     * One entry per resolution, each with its own list of playback addresses.
     */
    public List<UrlItem> url = new ArrayList<UrlItem>();

    public static class Mp4Info implements Serializable {
        public String videoPlayKey = "";
    }

    public static class M3u8Info implements Serializable {
        public String videoPlayKey = "";
    }

    public static class UrlItem implements Serializable {
        // 视频分辨率
        public String resolution = "";
        // 播放地址列表
        public List<String> urlList = new ArrayList<String>();
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/api/getplaybackinfo";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so buildInput is the only way to get an Input. It sets the InputBase fields
         * __aClass, __url and __method, then stores both arguments unchanged, null included.
         */
        private Input(String lessonId, String from) {
            __aClass = Getplaybackinfo.class;
            __url = URL;
            __method = 1;
            this.lessonId = lessonId;
            this.from = from;
        }

        /** 课程id */
        public String lessonId;
        /** 客户端来源 */
        public String from;

        /**
         * Returns the proxy's Input when isSupported is true; otherwise a new Input holding
         * lessonId and from exactly as passed.
         */
        public static Input buildInput(String lessonId, String from) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, from}, (Object)null, changeQuickRedirect, true, 7148, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                return new Input(lessonId, from);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7146, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map)result.result;
            } else {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // Both values go in as given, and a null is stored as a null value, which HashMap
                // permits. These keys match the ones toString writes, so a new request field must
                // be added in both places.
                params.put("lessonId", lessonId);
                params.put("from", from);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7147, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(LiveCommonHelper.getCacheHost());
                builder.append(URL);
                // The query starts with "?", and every pair, the first included, has a leading
                // "&". The result is host + "/course/api/getplaybackinfo?&lessonId=...&from=...",
                // with each value passed through TextUtil.encode first.
                builder.append("?");
                builder.append("&lessonId=").append(TextUtil.encode(lessonId));
                builder.append("&from=").append(TextUtil.encode(from));
                return builder.toString();
            }
        }
    }
}
