/*
 * Models the call that posts a chat question or answer. The outer class holds the returned message
 * record, whose String fields start empty rather than null and whose numeric fields start at 0.
 * The nested Input holds the ten request values and is obtained through buildInput. Its
 * constructor records URL, the response type Submitmessage and method code 1. getParams and
 * toString then turn the stored values into a parameter map and a full URL.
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
 * 提交问题/回答
 */
public class Submitmessage implements Serializable {

    public int status = 0; // 消息状态
    public int utype = 0; // 发消息用户的类型
    public long id = 0; // 消息ID
    public long uid = 0; // 用户ID
    public long touid = 0; // 被回复消息的用户id
    public String uname = ""; // 发消息用户名字
    public String nickPendantUrl = ""; // 昵称挂件url
    public String content = ""; // 消息内容
    public long createTime = 0; // 消息发送时间
    public int type = 0; // 消息类型
    public String avatar = ""; // 用户头像
    public long privilegeType = 0;
    public long privilegeSubtype = 0;
    public String rtfContent = "";
    public long hasChatColorPrivilege = 0; // 是否有聊天色彩权益
    public String multiCorrectUrl = ""; //订正url
    public String className = ""; //班级名称
    /**
     * Has no initialiser, so it holds Java's default 0 until set.
     */
    public int isVip;

    /**********************************
     * Request class
     **********************************/
    public static class Input extends InputBase {
        /**
         * Private, so callers go through buildInput; fills __url, __aClass and __method with URL,
         * Submitmessage and 1, then stores the ten arguments unchanged.
         */
        private Input(long courseId, long lessonId, int utype, int type, String content, long classId, long touid, String extData, String stuExaData, int multiCorrectNum) {
            __url = URL;
            __aClass = Submitmessage.class;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.utype = utype;
            this.type = type;
            this.content = content;
            this.classId = classId;
            this.touid = touid;
            this.extData = extData;
            this.stuExaData = stuExaData;
            this.multiCorrectNum = multiCorrectNum;
        }

        /**
         * 课程id
         **/
        public long courseId;

        /**
         * 课节id
         **/
        public long lessonId;

        /**
         * 发消息用户的类型
         **/
        public int utype;

        /**
         * 消息类型
         **/
        public int type;

        /**
         * 发送的文本内容
         **/
        public String content;

        /**
         * 班级id
         **/
        public long classId;

        /**
         * A long sent as a plain number; like the other ids it is not passed through
         * TextUtil.encode in toString.
         */
        public long touid;

        /**
         * 行为数据
         **/
        public String extData;


        /**
         * 习题数据，json
         */
        public String stuExaData;

        /**
         * Last in the constructor and in getParams, yet placed second in the toString query, right
         * after courseId.
         */
        public int multiCorrectNum;

        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput(long courseId, long lessonId, int utype, int type, String content, long classId, long touid, String extData, String stuExaData, int multiCorrectNum) {
            // Longs and ints are boxed and matched by Long.TYPE or Integer.TYPE at the same index,
            // and Strings by String.class, so reordering parameters means reordering both arrays;
            // a result with isSupported set is returned in place of a new Input.
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(utype), new Integer(type), content, new Long(classId), new Long(touid), extData, stuExaData, new Integer(multiCorrectNum)}, null, changeQuickRedirect, true, 7812, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE, Long.TYPE, String.class, String.class, Integer.TYPE}, Input.class);
            if (localPatchProxyResult.isSupported) {
                return (Input) localPatchProxyResult.result;
            }
            return new Input(courseId, lessonId, utype, type, content, classId, touid, extData, stuExaData, multiCorrectNum);

        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7810, new Class[0], Map.class);
            if (localPatchProxyResult.isSupported) {
                return (Map) localPatchProxyResult.result;
            }
            // A new HashMap on each call with one entry per field; null content, extData or
            // stuExaData are stored as null values.
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("utype", utype);
            params.put("type", type);
            params.put("content", content);
            params.put("classId", classId);
            params.put("touid", touid);
            params.put("extData", extData);
            params.put("stuExaData", stuExaData);
            params.put("multiCorrectNum", multiCorrectNum);

            return params;
        }

        /**
         * Duplicated as a literal in toString, so both must change together.
         */
        public static final String URL = "/chat/ajax/submitmessage";

        @Override
        public String toString() {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7811, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
            // Only the String values content, extData and stuExaData go through TextUtil.encode.
            // For example, courseId 5, multiCorrectNum 2 and lessonId 9 give a query beginning
            // ?&courseId=5&multiCorrectNum=2&lessonId=9, which opens with ?&.
            return LiveCommonHelper.getHost5() + "/chat/ajax/submitmessage" + "?" + "&courseId=" + courseId + "&multiCorrectNum=" + multiCorrectNum + "&lessonId=" + lessonId + "&utype=" + utype + "&type=" + type + "&content=" + (TextUtil.encode(content)) + "&classId=" + classId + "&touid=" + touid + "&extData=" + (TextUtil.encode(extData)) + "&stuExaData=" + (TextUtil.encode(stuExaData));
        }
    }
}
