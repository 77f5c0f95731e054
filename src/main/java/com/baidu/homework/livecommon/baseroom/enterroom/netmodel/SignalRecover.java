/*
 * Pulls stored signals back for a stream. Input sends streamid, from_uid, pull_id, need_rm and an
 * optional list of container ids to a caller-given URL. It puts them only into a JSON data query
 * in toString, while getParams stays empty. SignalRecover is the response: a stream id,
 * pre_signal_id and max_signal_id, a has_more flag, next_ids, and messages that each pair a
 * signal_id with msg_data.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.netmodel;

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

/**
 * 指令恢复
 */
public class SignalRecover implements Serializable {

    /**
     * streamid and msg_list start non-null, but next_ids has no default, so a new instance holds
     * null there.
     */
    public String streamid = "";
    public long pre_signal_id;
    public long max_signal_id;
    public int has_more;
    public List<String> next_ids;
    public List<MsgItem> msg_list = new ArrayList<>();

    /**
     * Each message defaults msg_data to an empty string, while signal_id starts at 0.
     */
    public static class MsgItem implements Serializable {

        public long signal_id;
        public String msg_data = "";
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String streamid;
        public long from_uid;
        public List<String> container_ids;
        public long pull_id;
        public int need_rm;

        /**
         * Unlike the other requests here, this constructor is public, so callers can skip
         * buildInput and its patch hook; it sets no __pid.
         */
        public Input(String url, List<String> container_ids, String streamid, long from_uid, long pull_id, int need_rm) {
            this.__aClass = SignalRecover.class;
            this.__method = 1;
            this.__url = url;

            this.container_ids = container_ids;
            this.streamid = streamid;
            this.from_uid = from_uid;
            this.pull_id = pull_id;
            this.need_rm = need_rm;
        }

        /**
         * The parameters come in a different order from the constructor: streamid and fromUser
         * precede container_ids here, and the call below reorders them, so a change to either
         * signature must keep that mapping.
         */
        public static Input buildInput(String url, String streamid, long fromUser, List<String> container_ids, long pull_id, int need_rm) {
            Object[] args = {url, streamid, fromUser, container_ids, pull_id, need_rm};
            Class[] argTypes = {String.class, String.class, long.class, List.class, long.class, int.class};
            PatchProxyResult result = PatchProxy.proxy(args, null, changeQuickRedirect, true, 13047, argTypes, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            Input input = new Input(url, container_ids, streamid, fromUser, pull_id, need_rm);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13046,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Returns a fresh empty map; every request value travels only in toString's data
            // query.
            Map<String, Object> params = new HashMap<>();
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13048,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Keys are added in the order streamid, pull_id, from_uid, need_rm. container_ids is
            // written only for a non-null, non-empty list; otherwise the key is absent rather than
            // an empty array. With pull_id 5 and ids [a, b], the query is
            // url?data={"streamid":...,"pull_id":5,...,"container_ids":["a","b"]}. Exceptions are
            // printed, and the URL is still returned.
            JsonObject jsonObject = new JsonObject();
            try {
                jsonObject.addProperty("streamid", streamid);
                jsonObject.addProperty("pull_id", pull_id);
                jsonObject.addProperty("from_uid", from_uid);
                jsonObject.addProperty("need_rm", need_rm);
                if (container_ids != null && container_ids.size() > 0) {
                    JsonArray containerIdsJsonArray = new JsonArray();
                    for (String id : container_ids) {
                        containerIdsJsonArray.add(id);
                    }
                    jsonObject.add("container_ids", containerIdsJsonArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String urlPath = this.__url + "?" + "data=" + jsonObject.toString();
            return urlPath;
        }
    }
}
