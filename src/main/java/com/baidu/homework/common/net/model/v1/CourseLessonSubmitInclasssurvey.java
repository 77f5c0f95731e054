/*
 * Describes one request that submits an in-class survey answer for a given course and lesson; the
 * outer class declares no response fields of its own. Callers obtain an Input only through
 * buildInput, because the constructor is private. The constructor fixes the response class, path
 * and method code in the inherited InputBase fields. getParams turns the three fields into a
 * parameter map, and toString renders the same values as a query string after the host from
 * LiveCommonHelper. Every public method first asks PatchProxy whether it handles the call, and if
 * so returns that result instead of running its own body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CourseLessonSubmitInclasssurvey implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/submitinclasssurvey";
        /**
         * Static redirect hook that every method here hands to PatchProxy; nothing in this class
         * assigns it, so its value comes from outside.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;
        public String answer;

        /**
         * Private, so buildInput with its redirect check is the single way to create an Input; the
         * ids and answer are stored exactly as given.
         */
        private Input(long courseId, long lessonId, String answer) {
            __aClass = CourseLessonSubmitInclasssurvey.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.answer = answer;
        }

        public static com.baidu.homework.common.net.model.v1.CourseLessonSubmitInclasssurvey.Input buildInput(long courseId, long lessonId, String answer) {
            // Arguments are boxed and paired with their primitive types in clsArr, so PatchProxy
            // sees the signature (long, long, String). As a static factory this passes a null
            // receiver and true, where the instance methods below pass this and false.
            Object[] objArr = new Object[]{new Long(courseId), new Long(lessonId), answer};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            Class[] clsArr = new Class[3];
            clsArr[0] = (Class)Long.TYPE;
            clsArr[1] = (Class)Long.TYPE;
            clsArr[2] = String.class;
            PatchProxyResult result$iv = PatchProxy.proxy(objArr, null, changeQuickRedirect1, true, 6916, clsArr, com.baidu.homework.common.net.model.v1.CourseLessonSubmitInclasssurvey.Input.class);
            if(result$iv.isSupported) {
                Object obj = result$iv.result;
                return (com.baidu.homework.common.net.model.v1.CourseLessonSubmitInclasssurvey.Input)obj;
            }
            // Without a redirect no validation happens: zero or negative ids and a null answer are
            // all accepted.
            return new com.baidu.homework.common.net.model.v1.CourseLessonSubmitInclasssurvey.Input(courseId, lessonId, answer);
        }

        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            Object[] objArr = new Object[0];
            Class[] clsArr = new Class[0];
            PatchProxyResult result$iv = PatchProxy.proxy(objArr, this, changeQuickRedirect1, false, 6914, clsArr, Map.class);
            if(result$iv.isSupported) {
                Object obj = result$iv.result;
                return (Map)obj;
            }
            // Ids are boxed to Long, while answer is put as is, so a null answer gives a null map
            // value rather than a missing key.
            Map<String,Object> hashMap = new HashMap();
            Long valueOf = Long.valueOf(courseId);
            hashMap.put("courseId", valueOf);
            Long valueOf2 = Long.valueOf(lessonId);
            hashMap.put("lessonId", valueOf2);
            hashMap.put("answer", answer);
            return hashMap;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            Object[] objArr = new Object[0];
            Class[] clsArr = new Class[0];
            PatchProxyResult result$iv = PatchProxy.proxy(objArr, this, changeQuickRedirect1, false, 6915, clsArr, String.class);
            if(result$iv.isSupported) {
                Object obj = result$iv.result;
                return (String)obj;
            }
            StringBuilder stringBuilder = new StringBuilder();
            String host5 = LiveCommonHelper.getHost5();
            // For courseId 3 and lessonId 9 this builds host +
            // "/course/lesson/submitinclasssurvey?&courseId=3&lessonId=9&answer=" followed by the
            // processed answer; the path is written literally here instead of through URL.
            StringBuilder append = stringBuilder.append(host5).append("/course/lesson/submitinclasssurvey").append("?").append("&courseId=").append(courseId).append("&lessonId=").append(lessonId).append("&answer=");
            String str3 = answer;
            // Only answer goes through TextUtil.encode; the two ids are appended as plain decimal
            // text.
            String encode = TextUtil.encode(str3);
            return append.append(encode).toString();
        }
    }
}
