/*
 * Describes one cube endpoint call: the outer class holds the response fields url and schemUrl,
 * and the nested Input holds six string parameters. buildInput is the only way to create an Input,
 * and its constructor points the base request at this endpoint and at Addlpcurl as the response
 * type. getParams and toString emit the same six keys, once as a map and once as a query string.
 */
package com.dradenor.imp.models;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Addlpcurl implements Serializable {

    public String url = "";

    public String schemUrl = "";


    /**
     * Request description; the fields inherited from InputBase carry the target class, path,
     * product id and method code.
     */
    public static class Input extends InputBase {

        public static final String URL = "/cube/api/wx/addlpcurl";
        public String taskId;
        public String channelId;
        public String cuid;
        public String uid;
        public String pvid;
        public String gradeId;

        /**
         * Private so that every Input comes from buildInput.
         */
        private Input(String taskId, String channelId, String cuid, String uid, String pvid, String gradeId) {
            this.__aClass = Addlpcurl.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;
            this.taskId = taskId;
            this.channelId = channelId;
            this.cuid = cuid;
            this.uid = uid;
            this.pvid = pvid;
            this.gradeId = gradeId;
        }

        public static Input buildInput(String taskId, String channelId, String cuid, String uid, String pvid, String gradeId) {
            return new Input(taskId, channelId, cuid, uid, pvid, gradeId);
        }

        @Override
        public Map<String, Object> getParams() {
            // A new HashMap on each call, so key order is not preserved; null arguments are stored
            // as null values.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("taskId", taskId);
            param.put("channelId", channelId);
            param.put("cuid", cuid);
            param.put("uid", uid);
            param.put("pvid", pvid);
            param.put("gradeId", gradeId);
            return param;
        }

        @Override
        public String toString() {
            StringBuilder str = new StringBuilder();
            // Starts with ServiceFacade.encrypt applied to "cube", then the path and "?&", so the
            // first pair follows an empty segment.
            str.append(ServiceFacade.encrypt(__pid)).append(URL).append("?&");
            // Each value passes through TextUtil.encode, and each pair but the last ends with "&".
            str.append("taskId").append("=").append(TextUtil.encode(taskId)).append("&");
            str.append("channelId").append("=").append(TextUtil.encode(channelId)).append("&");
            str.append("cuid").append("=").append(TextUtil.encode(cuid)).append("&");
            str.append("uid").append("=").append(TextUtil.encode(uid)).append("&");
            str.append("pvid").append("=").append(TextUtil.encode(pvid)).append("&");
            str.append("gradeId").append("=").append(TextUtil.encode(gradeId));
            return str.toString();
        }


    }


}
