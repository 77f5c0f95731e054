/*
 * Describes one request and its reply: the outer class holds the reply, an isFinish int and a url
 * string, and the nested Input holds an examId and a from value for the checkisfinish path.
 * Callers get an Input only through its two static builders. They then read it as a parameter map
 * from getParams or as a full address string from toString. Every method first calls
 * PatchProxy.proxy and returns that result when isSupported is set, running its own body only
 * otherwise.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EvalutionCheckIsFinish implements Serializable {
    /**
     * Both reply fields start with values, 0 and an empty string, so a fresh reply never holds a
     * null url.
     */
    public int isFinish = 0;
    public String url = "";

    public static class Input extends InputBase {
        public String examId;
        public int from;
        /**
         * Private, so the static builders are the only way to create an Input from outside. It
         * binds the reply class and URL into the inherited request fields before storing the
         * arguments.
         */
        private Input(String examId, int from) {
            this.__aClass = EvalutionCheckIsFinish.class;
            this.__url = URL;
            this.__method = 1;
            this.examId = examId;
            this.from = from;
        }
        public static Input buildInput(String examId, int from) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{examId, new Integer(from)}, null, changeQuickRedirect, true, 7063, new Class[]{String.class, Integer.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(examId, from);
        }
        /**
         * Falls back to the same constructor as buildInput, so both return equal Inputs unless the
         * proxy supplies a result.
         */
        public static Input buildWebSocketInput(String examId, int from) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{examId, new Integer(from)}, null, changeQuickRedirect, true, 7064, new Class[]{String.class, Integer.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(examId, from);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7061, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // A new map is built on each call: from is boxed to an Integer, and a null examId is
            // stored as a null value.
            HashMap hashMap = new HashMap();
            hashMap.put("examId", this.examId);
            hashMap.put("from", this.from);
            return hashMap;
        }
        @Override
        public String toString() {
           PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7062, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(HostConfig2.getBaseHost());
            sb.append(URL).append("?");
            // Only examId goes through TextUtil.encode, while from is appended as a plain int,
            // giving base host + URL + "?&examId=<encoded>&from=2" for a from of 2.
            sb.append("&examId=").append(TextUtil.encode(this.examId));
            sb.append("&from=").append(this.from);
            return sb.toString();
        }
        
        /**
         * A compile-time constant, so the constructor above can read it before this declaration.
         */
        public static final String URL = "/practice/evaluation/checkisfinish";
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
