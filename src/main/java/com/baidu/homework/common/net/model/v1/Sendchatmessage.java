/*
 * Defines only a request Input for sending a chat message; the outer class declares no response
 * fields. Input holds eight String fields set through buildInput, which returns a PatchProxy
 * result when isSupported is true and otherwise calls the private constructor. getParams and
 * toString both walk the fields in constructor order: courseId, lessonId, classId, groupId, utype,
 * content, color, showType. getParams puts them into a map, and toString puts them into a query
 * string, passing each value through TextUtil.encode.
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

/**
 * Has no fields of its own; it serves as the __aClass value for Input.
 */
public class Sendchatmessage implements Serializable {

    public static class Input extends InputBase {

        /**
         * Static hook passed to each PatchProxy.proxy call in Input and shared by every instance.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/zbchat/ajax/sendchatmessage";

        /**
         * [输入字段] 展示类型
         */
        public String showType;

        /**
         * [输入字段] 分组id
         */
        public String groupId;

        /**
         * [输入字段] 消息内容
         */
        public String content;

        /**
         * [输入字段] 课程id
         */
        public String courseId;

        /**
         * [输入字段] lessonId
         */
        public String lessonId;

        /**
         * [输入字段] 颜色
         */
        public String color;

        /**
         * [输入字段] 班级id
         */
        public String classId;

        /**
         * [输入字段] 用户类型
         */
        public String utype;

        /**
         * All eight parameters are Strings, so swapping two arguments at a call site compiles
         * without error. The field declarations follow a different order from this parameter
         * order, and getParams and toString follow the parameter order.
         */
        private Input(final String courseId, final String lessonId, final String classId, final String groupId, final String utype, final String content, final String color, final String showType) {
            __aClass = Sendchatmessage.class;
            __url = URL;
            __method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.classId = classId;
            this.groupId = groupId;
            this.utype = utype;
            this.content = content;
            this.color = color;
            this.showType = showType;
        }

        public static Input buildInput(final String courseId, final String lessonId, final String classId, final String groupId, final String utype, final String content, final String color, final String showType) {
            // The Object and Class arrays list the eight arguments in the same order as the
            // signature, so any change to the parameters has to be mirrored in both.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, classId, groupId, utype, content, color, showType}, null, changeQuickRedirect, true, 7612, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, classId, groupId, utype, content, color, showType);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7610, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // A new map per call; keys repeat the field names, and any null field is stored as
                // a null value.
                Map<String, Object> dicParams = new HashMap<String, Object>();
                dicParams.put("courseId", this.courseId);
                dicParams.put("lessonId", this.lessonId);
                dicParams.put("classId", this.classId);
                dicParams.put("groupId", this.groupId);
                dicParams.put("utype", this.utype);
                dicParams.put("content", this.content);
                dicParams.put("color", this.color);
                dicParams.put("showType", this.showType);
                return dicParams;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7611, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(ApiHost.getHost5());
                sb.append(URL);
                // The '?' is followed by '&' before courseId, so the query reads
                // ?&courseId=…&lessonId=… through &showType=…, with each value encoded, including
                // content.
                sb.append('?');

                sb.append('&').append("courseId").append('=').append(TextUtil.encode(courseId));
                sb.append('&').append("lessonId").append('=').append(TextUtil.encode(lessonId));
                sb.append('&').append("classId").append('=').append(TextUtil.encode(classId));
                sb.append('&').append("groupId").append('=').append(TextUtil.encode(groupId));
                sb.append('&').append("utype").append('=').append(TextUtil.encode(utype));
                sb.append('&').append("content").append('=').append(TextUtil.encode(content));
                sb.append('&').append("color").append('=').append(TextUtil.encode(color));
                sb.append('&').append("showType").append('=').append(TextUtil.encode(showType));
                return sb.toString();
            }
        }

    }
}
