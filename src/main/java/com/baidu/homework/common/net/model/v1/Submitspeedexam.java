/*
 * Builds requests for the speedexam submit path. buildInput or buildWebSocketInput creates an
 * Input holding lessonId, examId and an answerList string. getParams exposes these three values as
 * a map, and toString renders them as a URL. The outer class has no fields of its own and is the
 * class Input names in __aClass.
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

public class Submitspeedexam implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/course/speedexam/submitspeedexam";
        public long lessonId;
        public int examId;
        /**
         * A caller-built string. getParams stores it as given, and only toString encodes it.
         */
        public String answerList;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come only from the two static builders. Sets path, __aClass and
         * method code 1 before copying the arguments.
         */
        private Input(long lessonId, int examId, String answerList) {
            this.__aClass = Submitspeedexam.class;
            this.__url = URL;
            this.__method = 1;
            this.lessonId = lessonId;
            this.examId = examId;
            this.answerList = answerList;
        }

        /**
         * Patch check first, passing null as the instance and true for static. Otherwise it
         * returns a new Input.
         */
        public static Input buildInput(long lessonId, int examId, String answerList) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, examId, answerList}, null,
                    changeQuickRedirect, true, 7823, new Class[]{Long.TYPE, Integer.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, examId, answerList);
        }

        /**
         * Builds exactly the same Input as buildInput from the same arguments. It has its own
         * patch number, so the two builders can be patched separately.
         */
        public static Input buildWebSocketInput(long lessonId, int examId, String answerList) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, examId, answerList}, null,
                    changeQuickRedirect, true, 7824, new Class[]{Long.TYPE, Integer.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, examId, answerList);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7821,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new map on each call. lessonId is boxed to Long and examId to Integer; answerList
            // stays unencoded.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lessonId", this.lessonId);
            params.put("examId", this.examId);
            params.put("answerList", this.answerList);

            return params;
        }

        /**
         * Host comes from ApiHost.getHost5(). Only answerList is encoded; the two numbers are
         * appended raw.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7822,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder(80);
            sb.append(ApiHost.getHost5());
            sb.append(URL);
            sb.append("?");
            sb.append("&");
            sb.append("lessonId");
            sb.append("=");
            sb.append(this.lessonId);
            sb.append("&");
            sb.append("examId");
            sb.append("=");
            sb.append(this.examId);
            sb.append("&");
            sb.append("answerList");
            sb.append("=");
            sb.append(TextUtil.encode(this.answerList));
            return sb.toString();
        }
    }
}
