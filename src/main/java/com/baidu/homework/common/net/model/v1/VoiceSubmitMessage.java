/*
 * Sends a chat message and reads back the stored copy. buildInput or buildWebSocketInput packs the
 * course, lesson, sender type, text, barrage id, show type, recipient, class and recipient type.
 * getParams turns these values into the request map, and the reply fills the public fields of
 * VoiceSubmitMessage. The two builders have the same body and differ only in the number passed to
 * PatchProxy.proxy. Each method returns the PatchProxy result when isSupported is true and runs
 * its own code otherwise.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播推流
 */
public class VoiceSubmitMessage implements Serializable {
    /**
     * None of the reply fields has an initializer, so strings missing from the reply stay null and
     * numbers missing from it stay 0.
     */
    public long id;//长整型，消息入库id
    public long uid;//长整型，当前用户ID
    public String uname;//字符串，当前用户昵称
    public long createTime;//长整型，创建时间
    public long touid;//长整型，被回复用户ID
    public int utype;
    public long lessonId;//课次id
    public int status;//返回结果状态：0--成功 1--失败
    public String content;//推送文本内容
    public String avatar;//用户头像


    //<editor-fold desc="静态内部类：InputBean-输入注入类">
    /**
     * 输入注入类
     */
    public static class Input extends InputBase {

        /**
         * The parameters put barrageId before showType and touid before classId, while the
         * assignments run in a different order. Each value still lands in its own field, so
         * reordering these lines changes nothing.
         */
        private Input(long courseId, long lessonId, int utype, String content, int barrageId, int showType, long touid, long classId, int totype) {
            __aClass = VoiceSubmitMessage.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.utype = utype;
            this.content = content;
            this.barrageId = barrageId;
            this.showType = showType;
            this.classId = classId;
            this.touid = touid;
            this.totype = totype;
        }

        public long courseId;//课程id
        public long lessonId;//课次id
        public int utype;//用户类型 --1：教师 2：学生 3：管理员
        public String content;//提交文本内容
        public int showType;//1-文本弹幕，2-表情弹幕，3-发送的消息不显示在聊天面板，4-发送的消息显示在聊天面板
        public long classId;//班级id
        public long touid;//被回复人的uid
        public int totype;//被回复人的身份type 1 老师 2 学生
        public int barrageId;//点赞id

        public static final String URL = "/zbchat/ajax/submitmessage";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Arguments pass straight to the private constructor in the same order, so callers must
         * follow the constructor's sequence, not the order the fields are declared in.
         */
        public static Input buildInput(long courseId, long lessonId, int utype, String content, int barrageId, int showType, long touid, long classId, int totype) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(utype), content, new Integer(barrageId), new Integer(showType), new Long(touid), new Long(classId), new Integer(totype)}, null, changeQuickRedirect, true, 7969, new Class[]{long.class, long.class, int.class, String.class, int.class, int.class, long.class, long.class, int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(courseId, lessonId, utype, content, barrageId, showType, touid, classId, totype);
            }
        }

        /**
         * Apart from the number given to PatchProxy.proxy this matches buildInput, so without a
         * replacement result both builders produce equal Inputs.
         */
        public static Input buildWebSocketInput(long courseId, long lessonId, int utype, String content, int barrageId, int showType, long touid, long classId, int totype) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(utype), content, new Integer(barrageId), new Integer(showType), new Long(touid), new Long(classId), new Integer(totype)}, null, changeQuickRedirect, true, 7970, new Class[]{long.class, long.class, int.class, String.class, int.class, int.class, long.class, long.class, int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(courseId, lessonId, utype, content, barrageId, showType, touid, classId, totype);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7967, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Keys match the field names and values are boxed. A null content is stored as null,
            // since HashMap allows null values.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("utype", utype);
            params.put("content", content);
            params.put("barrageId", barrageId);
            params.put("showType", showType);
            params.put("classId", classId);
            params.put("touid", touid);
            params.put("totype", totype);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7968, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                StringBuilder buffer = new StringBuilder();
                buffer.append(ApiHost.getHost5());
                buffer.append(URL).append("?");
                // Here the first parameter follows the ? directly and barrageId is written last,
                // while getParams puts it fifth. HashMap keeps no order, so only this string fixes
                // a sequence.
                buffer.append("courseId=").append(courseId);
                buffer.append("&lessonId=").append(lessonId);
                buffer.append("&utype=").append(utype);
                buffer.append("&content=").append(content);
                buffer.append("&showType=").append(showType);
                buffer.append("&classId=").append(classId);
                buffer.append("&touid=").append(touid);
                buffer.append("&totype=").append(totype);
                buffer.append("&barrageId=").append(barrageId);
                return buffer.toString();
            }
        }
    }
    //</editor-fold>

}
