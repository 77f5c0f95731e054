/*
 * Submits a red-bag request to the /interactproxy/api/submit path. Ten string fields identify the
 * class, course, group, lesson, room and interaction, plus business type, policy, extra data and
 * common class data. The reply holds status, credit, uname and comment. Callers build an Input
 * only through buildInput. getParams and toString read the same ten fields under the same key
 * names, and toString takes its host from ApiHost.encrypt instead of ApiHost.getHost5().
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RedBagSubmit implements Serializable {

    /**
     * Reply fields start at 0 and empty strings, so an object that is never filled in reads as
     * status 0, the success code.
     */
    public int status = 0; // 业务返回码，0成功，1系统错误，2领取人数超过上限，3领取命中概率，4 不能抢第一名抽作弊，5非私聊红包不能抽
    public int credit = 0; // 领取红包收入马比数量
    public String uname = ""; // 获取的学生姓名(眼睛码p)
    public String comment = ""; // 周围同学怎么评论

    public static class Input extends InputBase {

        public final static String URL = "/interactproxy/api/submit";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * None of the ten request fields has an initializer; each holds whatever buildInput
         * received, null included.
         */
        public String classId; //初始化红包的班次id数组
        public String courseId; //初始化红包的课程id
        public String groupId; //初始化红包的app班级id
        public String lessonId; //初始化红包行为的课次id
        public String interactId; //初始化红包行为的方式，发红包类型
        public String liveRoomId; //初始化红包的房间id
        public String bizType; //初始化红包的业务方id
        public String policy; //初始化红包的领取规则，红包领取中用，暂时放空
        public String extData; //初始化红包的外部信息，红包领取中用，暂时放空
        public String classCommonData; // 初始化红包的环境数据

        /**
         * Stores all ten arguments in parameter order. Every parameter is a String, so swapping
         * two arguments at a call site still compiles.
         */
        private Input(String classId, String courseId, String groupId, String lessonId, String interactId, String liveRoomId, String bizType, String policy, String extData, String classCommonData) {
            this.__aClass = RedBagSubmit.class;
            this.__url = URL;
            // The empty __pid is what ApiHost.encrypt receives in toString to pick the host,
            // unlike the inputs here that use ApiHost.getHost5().
            this.__pid = "";
            this.__method = 1;
            this.classId = classId;
            this.courseId = courseId;
            this.groupId = groupId;
            this.lessonId = lessonId;
            this.interactId = interactId;
            this.liveRoomId = liveRoomId;
            this.bizType = bizType;
            this.policy = policy;
            this.extData = extData;
            this.classCommonData = classCommonData;
        }

        /**
         * Builds input.
         *
         * @return the input
         */
        public static Input buildInput(String classId, String courseId, String groupId, String lessonId, String interactId, String liveRoomId, String bizType, String policy, String extData, String classCommonData) {
            // Ten String arguments go into the Object array and ten String.class entries into the
            // Class array, in parameter order. A supported PatchProxy result is returned as the
            // Input.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{classId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, policy, extData, classCommonData}, null, changeQuickRedirect, true, 7575, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(classId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, policy, extData, classCommonData);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7573, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // HashMap accepts null values, so a null argument still appears here as a key mapped
            // to null.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("classId", this.classId);
            map.put("courseId", this.courseId);
            map.put("groupId", this.groupId);
            map.put("lessonId", this.lessonId);
            map.put("interactId", this.interactId);
            map.put("liveRoomId", this.liveRoomId);
            map.put("bizType", this.bizType);
            map.put("policy", this.policy);
            map.put("extData", this.extData);
            map.put("classCommonData", this.classCommonData);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7574, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder s = new StringBuilder();
            s.append(ApiHost.encrypt(__pid));
            // After the host and path come the ten fields, each as '&key=' plus its
            // TextUtil.encode value, in the same order as getParams.
            s.append(URL + "?");
            s.append("&classId=" + TextUtil.encode(classId));
            s.append("&courseId=" + TextUtil.encode(courseId));
            s.append("&groupId=" + TextUtil.encode(groupId));
            s.append("&lessonId=" + TextUtil.encode(lessonId));
            s.append("&interactId=" + TextUtil.encode(interactId));
            s.append("&liveRoomId=" + TextUtil.encode(liveRoomId));
            s.append("&bizType=" + TextUtil.encode(bizType));
            s.append("&policy=" + TextUtil.encode(policy));
            s.append("&extData=" + TextUtil.encode(extData));
            s.append("&classCommonData=" + TextUtil.encode(classCommonData));
            return s.toString();
        }

    }

}
