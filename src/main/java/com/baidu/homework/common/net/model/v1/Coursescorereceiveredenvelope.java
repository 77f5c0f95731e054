/*
 * Models the /course/score/receiveredenvelope call: Input carries courseId and lessonId, and the
 * outer class holds one ScoreInfo with a score and a comment. Two static factories, buildInput and
 * buildWebSocketInput, both call the private constructor with the same two values, and getParams
 * and toString read the fields it set. Every Input method defers to PatchProxy.proxy when its
 * result is supported.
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

public class Coursescorereceiveredenvelope implements Serializable {

    public static class Input extends InputBase {

        private Input(long j, long j2) {
            this.__aClass = Coursescorereceiveredenvelope.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = j;
            this.lessonId = j2;
        }

        public static Input buildInput(long j, long j2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 6987, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(j, j2);
        }

        /**
         * Builds exactly the same Input as buildInput; only the number passed to PatchProxy
         * differs, so a patch can replace one factory without the other.
         */
        public static Input buildWebSocketInput(long j, long j2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 6988, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(j, j2);
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6985, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Both ids go into the map autoboxed as Long values.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", this.courseId);
            hashMap.put("lessonId", this.lessonId);
            return hashMap;
        }

        /**
         * Lists lessonId before courseId, the reverse of Coursescoreuserattendclass; courseId 3
         * and lessonId 8 give host + "/course/score/receiveredenvelope?&lessonId=8&courseId=3".
         */
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6986, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return LiveCommonHelper.getHost5() + URL + "?&lessonId=" + this.lessonId + "&courseId=" + this.courseId;
        }

        public static final String URL = "/course/score/receiveredenvelope";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;
    }

    public static class ScoreInfo implements Serializable {
        public int score = 0;
        public String comment = "";
    }

    /**
     * Starts as a ScoreInfo with score 0 and an empty comment.
     */
    public ScoreInfo scoreInfo = new ScoreInfo();
}
