/*
 * Models the request that adds an exercise note, and its reply, which carries only a resMsg
 * string. The nested Input holds six numeric values and is built only through buildInput, which
 * passes its arguments to the private constructor in the same order. getParams and toString expose
 * those six values under matching keys, as a map and as a query string on the host from
 * LiveCommonHelper.getHost5. Each method tries PatchProxy.proxy first and uses its result when
 * isSupported is true.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ExerciseNoteAdd implements Serializable {
    public String resMsg = "";

    public static class Input extends InputBase {
        public int exerciseType;
        public long lessonId;
        public long tId;
        public long courseId;
        public long examId;
        public int type;
        /**
         * The argument order is lessonId, tId, type, examId, exerciseType, courseId, which differs
         * from the field declaration order, so callers must follow this parameter list.
         */
        private Input(long lessonId, long tId, int type, long examId, int exerciseType, long courseId) {
            this.__aClass = ExerciseNoteAdd.class;
            this.__url = URL;
            this.__method = 1;
            this.lessonId = lessonId;
            this.tId = tId;
            this.type = type;
            this.examId = examId;
            this.exerciseType = exerciseType;
            this.courseId = courseId;
        }
        public static Input buildInput(long lessonId, long tId, int type, long examId, int exerciseType, long courseId) {
            // The arguments are boxed into an Object array and described by a Class array of
            // primitive types in the same order. Both arrays must change together with the method
            // signature.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(tId), new Integer(type), new Long(examId), new Integer(exerciseType), new Long(courseId)}, null, changeQuickRedirect, true, 7067, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(lessonId, tId, type, examId, exerciseType, courseId);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7065, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Values are autoboxed, so lessonId is stored as a Long and type as an Integer. This
            // map's keys match the query keys in toString.
            HashMap hashMap = new HashMap();
            hashMap.put("lessonId", this.lessonId);
            hashMap.put("tId", this.tId);
            hashMap.put("type", this.type);
            hashMap.put("examId", this.examId);
            hashMap.put("exerciseType", this.exerciseType);
            hashMap.put("courseId", this.courseId);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7066, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            // No value here passes through an encoder, because every field is numeric; a lessonId
            // of 5 yields "&lessonId=5".
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL).append("?");
            sb.append("&lessonId=").append(this.lessonId);
            sb.append("&tId=").append(this.tId);
            sb.append("&type=").append(this.type);
            sb.append("&examId=").append(this.examId);
            sb.append("&exerciseType=").append(this.exerciseType);
            sb.append("&courseId=").append(this.courseId);
            return sb.toString();
        }
        
        /**
         * A compile-time constant that the constructor copies into the inherited URL field.
         */
        public static final String URL = "/course/exercise/addexercisenote";
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
