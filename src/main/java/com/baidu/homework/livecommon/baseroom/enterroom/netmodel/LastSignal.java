/*
 * Fetches the latest signals for a stream. Input targets a caller-given URL and packs streamid,
 * from_uid and a fixed container list holding "restore" into a JSON data query. LastSignal is the
 * response, with streamid, max_signal_id and a list of message strings. getParams always returns
 * an empty map, so toString carries every request value.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.netmodel;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastSignal implements Serializable {

    /**
     * These defaults keep streamid and msg_list non-null for a freshly created object.
     */
    public String streamid = "";
    public long max_signal_id;
    public List<MsgItem> msg_list = new ArrayList<>();

    public static class MsgItem implements Serializable {
        public String msg_data;
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String streamid;
        public long from_uid;

        /**
         * No __pid is set here, unlike the enter and pre requests, and __url is the caller's full
         * URL, which toString uses as is.
         */
        private Input(String url, String streamid, long from_uid) {
            this.__aClass = LastSignal.class;
            this.__method = 1;
            this.streamid = streamid;
            this.from_uid = from_uid;
            this.__url = url;
        }

        public static Input buildInput(String url, String streamid, long from_uid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url, streamid, from_uid}, null, changeQuickRedirect,
                    true, 13044, new Class[]{String.class, String.class, long.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(url, streamid, from_uid);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13043,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Returns a fresh empty map on each call, so no request value travels as a parameter.
            Map<String, Object> params = new HashMap<>();
            return params;
        }

        @NonNull
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13045,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Builds the data object in insertion order, and container_ids is always the
            // single-element array ["restore"]. For streamid s1 and from_uid 7, the result is
            // url?data={"streamid":"s1","from_uid":7,"container_ids":["restore"]}, with the JSON
            // appended without encoding. Any exception is printed, and the URL is still built from
            // whatever was added.
            JsonObject jsonObject = new JsonObject();
            try {
                jsonObject.addProperty("streamid", streamid);
                jsonObject.addProperty("from_uid", from_uid);
                JsonArray containerIdsJsonArray = new JsonArray();
                containerIdsJsonArray.add("restore");
                jsonObject.add("container_ids", containerIdsJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String urlPath = this.__url + "?" + "data=" + jsonObject.toString();
            return urlPath;
        }
    }
}
