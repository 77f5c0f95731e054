/*
 * Builds the request for the studentgetcoursereward path. buildInput creates an Input from a
 * String nodeId and a long courseId. getParams returns both values in a new map, and toString
 * renders them as a URL. The outer class carries no fields and is the class Input names in
 * __aClass.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务中心领取奖励
 */
public class TaskGetReward implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/exciteui/rewards/studentgetcoursereward";

        /**
         * Held as a String, unlike courseId, so it is the only value toString passes through
         * TextUtil.encode.
         */
        public String nodeId;
        public long courseId;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so buildInput, with its patch check, is the only way to create an Input.
         */
        private Input(String nodeId, long courseId) {
            this.__aClass = TaskGetReward.class;
            this.__url = URL;
            this.__method = 1;
            this.nodeId = nodeId;
            this.courseId = courseId;
        }

        /**
         * Static patch check with null as the instance. Otherwise it returns a new Input with the
         * arguments unchanged.
         */
        public static Input buildInput(String nodeId, long courseId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{nodeId, courseId}, null, changeQuickRedirect, true,
                    7830, new Class[]{String.class, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(nodeId, courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7828,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A fresh map on each call. courseId is boxed to Long and nodeId stays unencoded.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("nodeId", this.nodeId);
            params.put("courseId", this.courseId);

            return params;
        }

        /**
         * Host comes from ApiHost.getHost5(), the same source Submitspeedexam uses.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7829,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder(80);
            sb.append(ApiHost.getHost5());
            sb.append(URL);
            sb.append("?");
            sb.append("&");
            sb.append("nodeId");
            sb.append("=");
            sb.append(TextUtil.encode(this.nodeId));
            sb.append("&");
            sb.append("courseId");
            sb.append("=");
            sb.append(this.courseId);
            return sb.toString();
        }
    }
}
