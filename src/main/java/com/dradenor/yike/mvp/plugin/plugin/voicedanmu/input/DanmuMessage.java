/*
 * Models the interactive query for voice danmu. DanmuMessage is the result shape: a status code
 * plus a top100bullet list of ListItem entries, each carrying the lesson, interaction, sender and
 * text of one message. Input can only be built through buildInput, which sets the InputBase
 * routing fields to DanmuMessage.class, method 1 and the query path. It exposes the request fields
 * through getParams and a URL-style toString. Each non-trivial method first calls PatchProxy.proxy
 * with the class's changeQuickRedirect; when the result reports isSupported, the proxied value is
 * returned and the local body is skipped.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.RoomHttp;
import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部消息列表
 */
public class DanmuMessage implements Serializable{
    /**
     * Starts at 0, and the list starts as an empty ArrayList, so a freshly constructed object
     * never holds a null top100bullet.
     */
    public int status   = 0;
    public List<ListItem> top100bullet = new ArrayList<>();

    /**
     * 消息体
     */
    public static class ListItem implements Serializable{
        /**
         * Static hook passed to every PatchProxy.proxy call in ListItem, shared by all instances.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public long lessonId;
        public long interactid;
        public long uid;
        public String uname;
        public String avatar;
        public String content;
        public int isSpam;

        @Override
        public String toString() {
            // If the proxy result reports isSupported, its value is returned in place of the
            // string built below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74828, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // String fields are wrapped in single quotes, so a null uname prints as 'null'.
            return "{" +
                    "lessonId=" + lessonId +
                    ", interactid=" + interactid +
                    ", uid=" + uid +
                    ", uname='" + uname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", content='" + content + '\'' +
                    ", isSpam=" + isSpam +
                    '}';
        }
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long liveRoomId;
        public long interactId; // 课中互动id
        public JsonArray featureList;
        public String classCommonData;
        public long lessonId;

        /**
         * Private, so instances come only from buildInput; the routing fields are set before the
         * five arguments are copied unchanged.
         */
        private Input(long liveRoomId, long interactId, long lessonId, JsonArray featureList, String classCommonData) {
            this.__aClass = DanmuMessage.class;
            this.__method = 1;
            this.__url = this.URL;
            this.liveRoomId = liveRoomId;
            this.interactId = interactId;
            this.featureList = featureList;
            this.lessonId = lessonId;
            this.classCommonData = classCommonData;
        }

        /**
         * The long arguments are boxed into Long for the proxy's Object array, with Long.TYPE in
         * the matching class array; when the proxy does not report isSupported, a new Input is
         * built from the same arguments.
         */
        public static Input buildInput(long liveRoomId, long interactId, long lessonId, JsonArray featureList, String classCommonData) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(liveRoomId), new Long(interactId),  new Long(lessonId),
                    featureList, classCommonData}, null, changeQuickRedirect, true, 74827, new Class[]{
                    Long.TYPE, Long.TYPE,  Long.TYPE, JsonArray.class, String.class}, Input.class);
            return !result.isSupported ?
                    new Input(liveRoomId, interactId,lessonId, featureList, classCommonData) :
                    (Input) result.result;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74825, new Class[0],
                    Map.class);
            if (result.isSupported)
                return (Map) result.result;
            // A fresh HashMap on each call; the longs are autoboxed and featureList is put as the
            // JsonArray object itself.
            Map<String, Object> params = new HashMap<>();
            params.put("liveRoomId", liveRoomId);
            params.put("interactId", interactId);
            params.put("lessonId", lessonId);
            params.put("featureList", featureList);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74826, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Joins RoomHttp.getHost5(), URL and the field values as query pairs; featureList is
            // appended as its JSON text through JsonArray.toString, and no value is URL-encoded.
            return RoomHttp.getHost5() + URL + "?&liveRoomId=" + liveRoomId + "&interactId=" + interactId + "&lessonId=" + lessonId + "&classCommonData=" + classCommonData + "&featureList=" + featureList;
        }

        /**
         * Relative path; the constructor copies it into __url and toString prefixes it with the
         * host.
         */
        public static final String URL = "/interactui/v3/query";
    }
}
