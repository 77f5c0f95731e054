/*
 * Holds one student's answer-queue result and builds the request for it. Input.buildInput fills a
 * course, lesson and bizType request aimed at the question index path. getParams turns those three
 * values into the parameter map, and toString renders the same values as a query string.
 */
package com.dradenor.yike.mvp.ssr.model;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain public fields with no logic; Serializable lets an instance travel through Java
 * serialization.
 */
public class AnswerRankOrder implements Serializable {
    public int answerQueueNum;
    public int hasSubmitQuestion;
    public long studentUid;

    public static class Input extends InputBase {
        public static final String URL = "/interactui/v2/questionindex";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;
        public int bizType;

        /**
         * The only way to create an Input, because the constructor is private; the ids are not
         * checked.
         */
        public static Input buildInput(long courseId, long lessonId, int bizType) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(bizType)}, null, changeQuickRedirect2, true, 77727, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(courseId, lessonId, bizType);
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 77725, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // A new map is built per call, with the ids boxed as Long and bizType as Integer, so
            // later field changes show up on the next call.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            hashMap.put("bizType", Integer.valueOf(this.bizType));
            return hashMap;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 77726, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Example: courseId 12, lessonId 34 and bizType 2 give the encrypted pid followed by
            // /interactui/v2/questionindex?&courseId=12&lessonId=34&bizType=2.
            String str = ApiHost.encrypt(this.__pid) + URL + "?&courseId=" + this.courseId + "&lessonId=" + this.lessonId + "&bizType=" + this.bizType;
            return str;
        }

        private Input(long courseId, long lessonId, int bizType) {
            // Sets the base request fields (result class, path, an empty pid and method 1) before
            // copying the three query values.
            this.__aClass = AnswerRankOrder.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.bizType = bizType;
        }
    }
}
