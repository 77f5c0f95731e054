/*
 * Submits a piece of text for one search id to /search/submit/enzuoweneval and receives html,
 * content and sid back, each defaulting to an empty string. Unlike the inputs built on ApiHost,
 * toString takes its host from HostConfig2.getBaseHost, and the constructor leaves __pid
 * unassigned. buildInput and buildWebSocketInput reach the same private constructor, so without a
 * patch they yield identically configured inputs. The nested sid and content belong to the request
 * and are separate from the outer fields with the same names.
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

public class Enzuoweneval implements Serializable {

    public String html = "";
    public String content = "";
    public String sid = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/search/submit/enzuoweneval";
        /**
         * 评价对象的搜索id
         */
        public String sid;
        /**
         * 提交评价内容
         */
        public String content;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7045, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Both keys mirror the query names in toString; content can be free text of any
            // length, and the map carries the value exactly as given.
            Map<String, Object> param = new HashMap<>();
            param.put("sid", sid);
            param.put("content", content);
            return param;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7046, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // For sid "s1" and content "hi" the result is getBaseHost() +
            // "/search/submit/enzuoweneval?&sid=" + TextUtil.encode("s1") + "&content=" +
            // TextUtil.encode("hi").
            return HostConfig2.getBaseHost() + URL + "?&sid=" + TextUtil.encode(sid) + "&content=" + TextUtil.encode(content);
        }

        public static Input buildInput(String sid, String content) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sid, content}, null, changeQuickRedirect, true, 7047, new Class[]{String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(sid, content);
        }

        public static Input buildWebSocketInput(String sid, String content) {
            // Same construction as buildInput; only the patch hook differs.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sid, content}, null, changeQuickRedirect, true, 7048, new Class[]{String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(sid, content);
        }

        private Input(String sid, String content) {
            __aClass = Enzuoweneval.class;
            __url = URL;
            __method = 1;

            this.sid = sid;
            this.content = content;
        }

    }

}
