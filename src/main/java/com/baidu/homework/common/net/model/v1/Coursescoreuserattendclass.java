/*
 * Models the /course/score/userattendclass call in the same shape as
 * Coursescorereceiveredenvelope: a two-id Input built through buildInput or buildWebSocketInput,
 * and an outer class holding one ScoreInfo. Unlike that model, ScoreInfo here has its own static
 * changeQuickRedirect and a toString that PatchProxy can also replace. On Input, getParams and
 * toString read the courseId and lessonId that the private constructor stored.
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

public class Coursescoreuserattendclass implements Serializable {

    public static class Input extends InputBase {

        private Input(long j, long j2) {
            this.__aClass = Coursescoreuserattendclass.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = j;
            this.lessonId = j2;
        }

        public static Input buildInput(long j, long j2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 6991, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(j, j2);
        }

        /**
         * Returns the same Input as buildInput; the two factories differ only in the number given
         * to PatchProxy.
         */
        public static Input buildWebSocketInput(long j, long j2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 6992, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(j, j2);
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6989, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", this.courseId);
            hashMap.put("lessonId", this.lessonId);
            return hashMap;
        }

        /**
         * courseId comes first here: courseId 3 and lessonId 8 give host +
         * "/course/score/userattendclass?&courseId=3&lessonId=8".
         */
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6990, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return LiveCommonHelper.getHost5() + URL + "?&courseId=" + this.courseId + "&lessonId=" + this.lessonId;
        }

        public static final String URL = "/course/score/userattendclass";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;
    }

    public static class ScoreInfo implements Serializable {
        /**
         * Separate from Input.changeQuickRedirect, so ScoreInfo.toString can be redirected
         * independently of the request methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public int score = 0;
        public String comment = "";

        /**
         * Formats the score and a quoted comment: score 5 with comment "ok" gives
         * ScoreInfo{score=5, comment='ok'}, and a null comment prints as 'null' because
         * StringBuilder.append writes that text for a null String.
         */
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6993, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("ScoreInfo{");
            sb.append("score=");
            sb.append(this.score);
            sb.append(", comment='");
            sb.append(this.comment);
            sb.append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Created with default values, so toString on a new response's scoreInfo prints
     * ScoreInfo{score=0, comment=''}.
     */
    public ScoreInfo scoreInfo = new ScoreInfo();
}
