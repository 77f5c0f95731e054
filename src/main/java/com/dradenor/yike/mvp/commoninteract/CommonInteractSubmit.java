/*
 * Models the request for submitting an interaction answer, along with the Serializable result
 * fields that go with it. Input is created only through its three static factories, which differ
 * in what they default. buildInput empties the choice-related fields and forces right to 1,
 * buildInputByRight takes right from the caller, and buildChoiceInput passes every field through.
 * A built Input is exposed two ways: as a parameter map from getParams, and as an encoded
 * path-plus-query string from toString. The outer class and its nested LabelInfo and BizExtData
 * are plain field holders, and Input's __aClass points at the outer class.
 */
package com.dradenor.yike.mvp.commoninteract;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>Detail: 答题投稿数据结构</b>
 */
public class CommonInteractSubmit implements Serializable {

    /**
     * Every field is public and mutable, and both getParams and toString read the fields at call
     * time, so edits made after a factory call show up in both.
     */
    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Relative path only; toString puts ApiHost.encrypt(__pid) in front of it.
         */
        public final static String URL = "/interactproxy/api/submit";
        public String answers;
        public String classId;
        public String groupId;
        public String courseId;
        public String lessonId;
        public String interactId;
        public String liveRoomId;
        public String bizType;
        public String policy;
        public String roomType;
        public String pathInfo;
        public String pathMode;
        public String choice;
        public String answer;
        public String studentUid;
        public String purpose;
        public String classCommonData;
        // 多选状态位
        public String multiCorrectFlag;

        /**
         * The only non-string field. getParams stores it boxed as an Integer, and toString appends
         * it without encoding.
         */
        public int right;

        /**
         * Private, so instances come only from the factories below. Every argument but the last is
         * a String, so a swapped argument still compiles; callers must keep this order, where
         * answers follows pathMode.
         */
        private Input(String classId, String courseId, String groupId,
                     String lessonId, String interactId, String liveRoomId,
                     String bizType, String policy, String roomType,
                     String pathInfo, String pathMode, String answers,
                     String choice, String answer, String studentUid,
                     String purpose, String multiCorrectFlag, String classCommonData, int right) {
            // These InputBase fields describe the request itself: the class paired with it, its
            // path, the pid passed to ApiHost.encrypt, and the method code.
            __aClass = CommonInteractSubmit.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.classId = classId;
            this.courseId = courseId;
            this.groupId = groupId;
            this.lessonId = lessonId;
            this.interactId = interactId;
            this.liveRoomId = liveRoomId;
            this.bizType = bizType;
            this.policy = policy;
            this.roomType = roomType;
            this.answers = answers;
            this.pathInfo = pathInfo;
            this.pathMode = pathMode;
            this.choice = choice;
            this.answer = answer;
            this.studentUid = studentUid;
            this.purpose = purpose;
            this.multiCorrectFlag = multiCorrectFlag;
            this.classCommonData = classCommonData;
            this.right = right;
        }

        public static Input buildInput(String lClassId, String courseId, String groupId, String lessonId,
                                       String interactId, String liveRoomId, String bizType, String policy, String roomType,
                                       String pathInfo, String pathMode, String answers,
                                       String classCommonData) {
            // The Object array and the Class array list the same 13 parameters in signature order,
            // which is the order a patched body receives them in.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lClassId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, policy, roomType, pathInfo, pathMode, answers, classCommonData},
                    null,
                    changeQuickRedirect,
                    true,
                    63672,
                    new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                            String.class, String.class, String.class, String.class, String.class, String.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            // Worked example: any call yields choice, answer, studentUid, purpose and
            // multiCorrectFlag as "" and right as 1, so toString ends with "right=1".
            return new Input(lClassId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, policy, roomType, pathInfo, pathMode, answers, "", "", "", "", "", classCommonData, 1);
        }


        /**
         * Same defaults as buildInput except right, which is passed through. Passing 0 gives
         * "right=0" in toString and Integer 0 under "right" in getParams.
         */
        public static Input buildInputByRight(String lClassId, String courseId, String groupId, String lessonId,
                                              String interactId, String liveRoomId, String bizType, String policy,
                                              String roomType, String pathInfo, String pathMode, String answers,
                                              String classCommonData, int right) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lClassId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, policy, roomType, pathInfo, pathMode, answers, classCommonData, right},
                    null,
                    changeQuickRedirect,
                    true,
                    63673,
                    new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                            String.class, String.class, String.class, String.class, String.class, String.class, int.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lClassId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, policy, roomType, pathInfo, pathMode, answers, "", "", "", "", "", classCommonData, right);
        }

        /**
         * The only factory that sets choice, answer, studentUid, purpose and multiCorrectFlag from
         * its arguments. A null argument is stored as given, and getParams then maps that key to
         * null.
         */
        public static Input buildChoiceInput(String lClassId, String courseId, String groupId, String lessonId,
                                             String interactId, String liveRoomId, String bizType, String policy, String roomType,
                                             String pathInfo, String pathMode, String answers,
                                             String choice, String answer, String studentUid,
                                             String purpose, String multiCorrectFlag, String classCommonData, int right) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lClassId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, policy, roomType, pathInfo, pathMode, answers,
                            choice, answer, studentUid, purpose, multiCorrectFlag, classCommonData, right},
                    null,
                    changeQuickRedirect,
                    true,
                    63674,
                    new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                            String.class, String.class, String.class, String.class, String.class, String.class,
                            String.class, String.class, String.class, String.class, String.class, int.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lClassId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, policy, roomType, pathInfo, pathMode, answers, choice, answer, studentUid, purpose, multiCorrectFlag, classCommonData, right);
        }

        /**
         * Builds a fresh map on every call with 19 entries, one per field, keyed by field name;
         * unlike toString, it has no path or pid prefix.
         */
        @Override
        public Map<String, Object> getParams() {

            PatchProxyResult result = PatchProxy.proxy(new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    63670,
                    new Class[0],
                    Map.class);
            if (result.isSupported) {

                return (Map) result.result;
            } else {

                // A HashMap, so iterating the keys does not follow the insertion order below, and
                // null values are kept.
                Map<String, Object> params = new HashMap<>();
                params.put("classId", classId);
                params.put("courseId", courseId);
                params.put("groupId", groupId);
                params.put("lessonId", lessonId);
                params.put("interactId", interactId);
                params.put("liveRoomId", liveRoomId);
                params.put("bizType", bizType);
                params.put("policy", policy);
                params.put("roomType", roomType);
                params.put("answers", answers);
                params.put("pathInfo", pathInfo);
                params.put("pathMode", pathMode);
                params.put("choice", choice);
                params.put("answer", answer);
                params.put("studentUid", studentUid);
                params.put("purpose", purpose);
                params.put("multiCorrectFlag", multiCorrectFlag);
                params.put("classCommonData", classCommonData);
                // right is autoboxed to Integer; every other value is a String.
                params.put("right", right);
                return params;
            }
        }

        /**
         * Renders the request as a path plus a query string, passing each string field through
         * TextUtil.encode.
         */
        @Override
        public String toString() {

            PatchProxyResult result = PatchProxy.proxy(new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    63671,
                    new Class[0],
                    String.class);
            if (result.isSupported) {

                return (String) result.result;
            } else {

                StringBuilder sb = new StringBuilder(ApiHost.encrypt(__pid));
                // The query opens with "?&", so the first pair follows an empty segment, as in
                // ".../submit?&classId=...".
                sb.append(URL).append("?&");
                sb.append("classId=").append(TextUtil.encode(classId)).append("&");
                sb.append("courseId=").append(TextUtil.encode(courseId)).append("&");
                sb.append("groupId=").append(TextUtil.encode(groupId)).append("&");
                sb.append("lessonId=").append(TextUtil.encode(lessonId)).append("&");
                sb.append("interactId=").append(TextUtil.encode(interactId)).append("&");
                sb.append("liveRoomId=").append(TextUtil.encode(liveRoomId)).append("&");
                sb.append("bizType=").append(TextUtil.encode(bizType)).append("&");
                sb.append("policy=").append(TextUtil.encode(policy)).append("&");
                sb.append("roomType=").append(TextUtil.encode(roomType)).append("&");
                sb.append("answers=").append(TextUtil.encode(answers)).append("&");
                sb.append("pathInfo=").append(TextUtil.encode(pathInfo)).append("&");
                sb.append("pathMode=").append(TextUtil.encode(pathMode)).append("&");
                sb.append("choice=").append(TextUtil.encode(choice)).append("&");
                sb.append("answer=").append(TextUtil.encode(answer)).append("&");
                sb.append("studentUid=").append(TextUtil.encode(studentUid)).append("&");
                sb.append("purpose=").append(TextUtil.encode(purpose)).append("&");
                // Here classCommonData comes before multiCorrectFlag, the reverse of getParams;
                // only the position in the string differs.
                sb.append("classCommonData=").append(TextUtil.encode(classCommonData)).append("&");
                sb.append("multiCorrectFlag=").append(TextUtil.encode(multiCorrectFlag)).append("&");
                // The last pair has no trailing "&"; every earlier pair ends with one.
                sb.append("right=").append(right);
                return sb.toString();
            }
        }
    }

    public int status;
    public String avatar;   //用户头像url
    public String uname;    //用户昵称
    public long courseId;
    public long lessonId;
    public long studentUid;
    public int duration;

    public int credit;
    public int collectSubject;
    public int currentLabel;
    public int creditRule;
    public int nextLabel;
    public String nextLabelUrl;
    public String nextLabelName;    //下个等级名称
    public String currentLabelUrl;  //当前等级Icon
    public String currentLabelName; //当前等级名称
    public int needNum;

    public String answerLevel;
    public String list;
    public int pid;
    public int right;
    public String answerResultList;
    public boolean saas3;
    public boolean supportLabel;
    public LabelInfo labelInfo;
    public int bestScore;
    public int pastBestScore;
    public int creditClerk;
    public int errorPrompt;
    public String errTidList;
    public String knowledgeDetail;
    public String prompt;
    public int isRepeatAnswer;
    public int rightNum;
    public String comment;
    public int multiCorrectNum;
    public int powerValue;
    public int powerValueTotal;
    public int showEnergy;

    public int submitStatus;
    public int action;

    /**
     * Unlike the objects inside BizExtData, this field and labelInfo have no initializer, so they
     * stay null unless assigned.
     */
    public BizExtData bizExtData;

    public static class LabelInfo implements Serializable {
        public int currentLabelSize;
        public int currentLabelRightNum;
        public int currentLabelPreRightNum;
        public int labelChanged;
        public String leftUrl;
        public String rightUrl;
    }

    /**
     * Every nested object and counter here has an initializer. A BizExtData made with new can
     * therefore be read as aiRemind.multiInactive.num without null checks, and it yields 0.
     */
    public static class BizExtData implements Serializable {

        public static class AiRemind implements Serializable {
            public MultiInactive multiInactive = new MultiInactive();
            public MultiCorrect multiCorrect = new MultiCorrect();
            public AddErrorNote addErrorNote = new AddErrorNote();
            public int aiAdditionScore = 0;

        }

        public static class MultiInactive implements Serializable {
            public int num = 0;
            public String text = "";

        }


        public static class MultiCorrect implements Serializable {
            public int num = 0;
        }

        public static class AddErrorNote implements Serializable {
            public int num = 0;
            public String text = "";
            public int remindType = 0;
        }

        public AiRemind aiRemind = new AiRemind();
    }
}
