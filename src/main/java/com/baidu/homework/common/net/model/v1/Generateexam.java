/*
 * Holds the reply of an exam grading switch check: a long status and the grading popup text,
 * defaulting to zero and empty. The nested Input carries a lesson id and an exam id as strings and
 * turns them into a parameter map or a host5 URL. Unlike most inputs here, its constructor is
 * public, so instances can also be created without going through buildInput's PatchProxy check.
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
 * 考试批改开关（AB实验）
 */
public class Generateexam implements Serializable {
    /**
     * 当前状态
     */
		public long status = 0;
    /**
     * 批改弹窗文案
     */
		public String generateTips = "";

    public static class Input extends InputBase {
        public static final String URL = "/examui/abtest/generateexam";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String lessonId;

        public String examId;

        /**
         * Public, unlike the other Input constructors here, so direct construction skips the
         * PatchProxy redirect that buildInput performs.
         */
        public Input(String lessonId, String examId) {
            __aClass = Generateexam.class;
            __url = URL;
            __method = 0;
            this.lessonId = lessonId;
            this.examId = examId;
        }

        public static Input buildInput(String lessonId, String examId){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{lessonId, examId}, null, changeQuickRedirect,true,7101, new Class[]{String.class, String.class}, Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(lessonId, examId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7099, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // The strings go into the map as given; only toString passes them through
            // TextUtil.encode, so the two forms are built differently.
            HashMap hashMap = new HashMap();
            hashMap.put("lessonId", this.lessonId);
            hashMap.put("examId", this.examId);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7100, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // For lessonId "12" and examId "34" the path reads
            // /examui/abtest/generateexam?&lessonId= plus the encoded 12, then &examId= plus the
            // encoded 34.
            return ApiHost.getHost5() + URL + "?&lessonId=" + TextUtil.encode(this.lessonId) + "&examId=" + TextUtil.encode(this.examId);
        }
    }
}
