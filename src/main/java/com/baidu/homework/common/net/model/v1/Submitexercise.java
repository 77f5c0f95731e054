/*
 * Models the exercise-submission call. The outer class holds the response fields, which start at
 * zero, an empty string or an empty ScoreInfo, so a reader sees defaults for any field left unset.
 * The nested Input describes the request, and callers get one only through buildInput because its
 * constructor is private. The constructor records the endpoint path, the response class and a
 * method code in the InputBase fields. getParams and toString then render the same ten request
 * values as a map and as a full URL.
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

/**
 * 习题提交
 */
public class Submitexercise implements Serializable {

    /**
     * Starts as an empty ScoreInfo, so score is 0, isShow is 0 and comment is empty until
     * replaced.
     */
    public ScoreInfo scoreInfo = new ScoreInfo();
    public int errorPrompt = 0;
    public String rightKey = "";
    public String prompt = "";
    public int multiCorrectNum = 0;

    /**
     * Serializable like the outer class, so an outer instance can be serialized together with this
     * field.
     */
    public static class ScoreInfo implements Serializable {
        public int score = 0;// 分数
        public int isShow = 0;  // 是否显示分数
        public String comment = "";   // 评语

    }

    /**********************************
     * Request class 
     **********************************/
    public static class Input extends InputBase {
        /**
         * Private, so buildInput is the only way in; fills the InputBase fields __url, __aClass
         * and __method with URL, Submitexercise and the code 1, then copies each argument
         * unchanged with no range or null check.
         */
        private Input(long courseId, long lessonId, String exerciseList, int purpose, long classId, long examId, int duration, int multiCorrectFlag, int lastExerciseId, int isPlayback) {
            __url = URL;
            __aClass = Submitexercise.class;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.exerciseList = exerciseList;
            this.purpose = purpose;
            this.classId = classId;
            this.examId = examId;
            this.duration = duration;
            this.multiCorrectFlag = multiCorrectFlag;
            this.lastExerciseId = lastExerciseId;
            this.isPlayback = isPlayback;
        }
        
        /**
         * The only String request value and the only one passed through TextUtil.encode in
         * toString; the numbers are written into the URL as they are.
         */
        public String exerciseList;

        public long courseId;

        public long classId;

        public long examId;
        
        public long lessonId;
        
        public int lastExerciseId;

        public int purpose;

        public int duration;

        public int multiCorrectFlag;

        public int isPlayback;

        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput(long courseId, long lessonId, String exerciseList, int purpose, long classId, long examId, int duration, int multiCorrectFlag,int lastExerciseId,int isPlayback) {
            // Each primitive is boxed and paired with Long.TYPE or Integer.TYPE in the same
            // position, so both arrays must stay aligned with the parameter list; when the proxy
            // reports isSupported, its result is returned instead of a new Input.
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), exerciseList, new Integer(purpose), new Long(classId), new Long(examId), new Integer(duration), new Integer(multiCorrectFlag), new Integer(lastExerciseId), new Integer(isPlayback)}, null, changeQuickRedirect, true, 7806, new Class[]{Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            if (localPatchProxyResult.isSupported) {
                return (Input) localPatchProxyResult.result;
            }
            return new Input(courseId, lessonId, exerciseList, purpose, classId, examId, duration, multiCorrectFlag, lastExerciseId, isPlayback);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7804, new Class[0], Map.class);
            if (localPatchProxyResult.isSupported) {
                return (Map) localPatchProxyResult.result;
            }
            // A fresh HashMap on every call, keyed by the field names; longs and ints are
            // autoboxed, and a null exerciseList is stored as a null value because HashMap accepts
            // nulls.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("exerciseList", exerciseList);
            params.put("purpose", purpose);
            params.put("classId", classId);
            params.put("examId", examId);
            params.put("duration", duration);
            params.put("multiCorrectFlag", multiCorrectFlag);
            params.put("lastExerciseId", lastExerciseId);
            params.put("isPlayback", isPlayback);
            return params;
        }

        /**
         * The same path is repeated as a literal in toString, so changing the endpoint means
         * changing both places.
         */
        public static final String URL = "/course/exercise/submitexercise";

        @Override
        public String toString() {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7805, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
            // With courseId 5, multiCorrectFlag 0 and lessonId 9, the result begins with the host
            // followed by
            // /course/exercise/submitexercise?&courseId=5&multiCorrectFlag=0&lessonId=9&exerciseList=,
            // so the query opens with ?&, and the keys follow a different order from getParams.
            return LiveCommonHelper.getHost5() + "/course/exercise/submitexercise" + "?" + "&courseId=" + courseId + "&multiCorrectFlag=" + multiCorrectFlag + "&lessonId=" + lessonId + "&exerciseList=" + (TextUtil.encode(exerciseList)) + "&purpose=" + purpose + "&classId=" + classId + "&examId=" + examId + "&duration=" + duration + "&lastExerciseId=" + lastExerciseId + "&isPlayback=" + isPlayback;
        }
    }
}
