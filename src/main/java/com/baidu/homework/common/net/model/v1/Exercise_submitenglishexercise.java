/*
 * Sends a lesson's exercise answers together with a score and several int values. The reply is
 * modelled as a rightKey string plus a nested ScoreInfo. A fresh reply holds a non-null ScoreInfo
 * whose comment is empty and whose numbers are zero. The nested Input is created only through
 * buildInput, and it turns into a parameter map or a query string with the same six keys. Every
 * method returns the PatchProxy.proxy result instead of running its body whenever that result
 * reports isSupported.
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

public class Exercise_submitenglishexercise implements Serializable {
    public String rightKey = "";
    /**
     * Created with the reply, so reading scoreInfo.score on a fresh instance gives 0 instead of
     * throwing.
     */
    public ScoreInfo scoreInfo = new ScoreInfo();

    public static class ScoreInfo implements Serializable {
        public String comment = "";
        public int isShow = 0;
        public int score = 0;
    }

    public static class Input extends InputBase {
        public String answerList;
        public int isDownLoad;
        public int isRecord;
        public long lessonId;
        public int purpose;
        public int score;
        /**
         * The parameter order lessonId, purpose, answerList, score, isRecord, isDownLoad is the
         * same order used by getParams and toString.
         */
        private Input(long lessonId, int purpose, String answerList, int score, int isRecord, int isDownLoad) {
            this.__aClass = Exercise_submitenglishexercise.class;
            this.__url = URL;
            this.__method = 1;
            this.lessonId = lessonId;
            this.purpose = purpose;
            this.answerList = answerList;
            this.score = score;
            this.isRecord = isRecord;
            this.isDownLoad = isDownLoad;
        }
        public static Input buildInput(long lessonId, int purpose, String answerList, int score, int isRecord, int isDownLoad) {
            // The Object array and the Class array must list the six arguments in the same order
            // as the signature. Otherwise the proxy sees mismatched types.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId), new Integer(purpose), answerList, new Integer(score), new Integer(isRecord), new Integer(isDownLoad)}, null, changeQuickRedirect, true, 7070, new Class[]{Long.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(lessonId, purpose, answerList, score, isRecord, isDownLoad);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7068, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("lessonId", this.lessonId);
            hashMap.put("purpose", this.purpose);
            // answerList is the only String field, so it is the only entry that can be null. A
            // null is stored as a null map value.
            hashMap.put("answerList", this.answerList);
            hashMap.put("score", this.score);
            hashMap.put("isRecord", this.isRecord);
            hashMap.put("isDownLoad", this.isDownLoad);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7069, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL).append("?");
            sb.append("&lessonId=").append(this.lessonId);
            sb.append("&purpose=").append(this.purpose);
            // Only answerList goes through TextUtil.encode; the other five are numbers appended
            // directly, so a score of 80 adds "&score=80".
            sb.append("&answerList=").append(TextUtil.encode(this.answerList));
            sb.append("&score=").append(this.score);
            sb.append("&isRecord=").append(this.isRecord);
            sb.append("&isDownLoad=").append(this.isDownLoad);
            return sb.toString();
        }
        
        /**
         * A compile-time constant, inlined into the constructor above its declaration.
         */
        public static final String URL = "/course/exercise/submitenglishexercise";
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
