/*
 * Describes the chat submit request and its response body. Data holds the response fields, and
 * Input, an InputBase, carries ten string parameters. Outside code creates Input only through
 * buildInput, whose constructor also sets the response class, the URL path and the __method value
 * on the inherited fields. getParams and toString each list the same ten keys in the same order,
 * so a field added to one must be added to the other to keep the parameter map and the printed URL
 * in step.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Xssubmitmessage implements Serializable {

    /**
     * Created eagerly, so data is non-null on a new instance.
     */
    public Data data = new Data();

    /**
     * On construction every numeric field is 0 and every String is empty.
     */
    public static class Data implements Serializable {
        public long status = 0;
        public long id = 0;
        public String uname = "";
        public long uid = 0;
        public long touid = 0;
        public String content = "";
        public long type = 0;
        public long createTime = 0;
        public String avatar = "";
        public long utype = 0;
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/chat/ajax/xssubmitmessage";

        public String utype;
        public String stuExaData;
        public String classIds;
        public String contentColor;
        public String touid;
        public String classId;
        public String content;
        public String type;
        public String lessonId;
        public String courseId;

        /**
         * Private, so code outside Xssubmitmessage must go through buildInput. The InputBase
         * fields are set before the ten parameters.
         */
        private Input(String courseId, String lessonId, String utype, String type, String content, String classId, String touid, String contentColor, String classIds, String stuExaData) {
            this.__aClass = Xssubmitmessage.class;
            this.__url = URL;
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.utype = utype;
            this.type = type;
            this.content = content;
            this.classId = classId;
            this.touid = touid;
            this.contentColor = contentColor;
            this.classIds = classIds;
            this.stuExaData = stuExaData;
        }

        /**
         * All ten parameters are Strings in one fixed order that matches the constructor, so
         * swapping two arguments still compiles and sends wrong values. A supported PatchProxy
         * result is returned instead of a new Input.
         */
        public static Input buildInput(String courseId, String lessonId, String utype, String type, String content, String classId, String touid, String contentColor, String classIds, String stuExaData) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, utype, type, content, classId, touid, contentColor, classIds, stuExaData}, null, changeQuickRedirect, true, 74143, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, utype, type, content, classId, touid, contentColor, classIds, stuExaData);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74141, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Builds a new HashMap on each call. A null field is stored as a null value, since
            // HashMap accepts nulls.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("courseId", courseId);
            map.put("lessonId", lessonId);
            map.put("utype", utype);
            map.put("type", type);
            map.put("content", content);
            map.put("classId", classId);
            map.put("touid", touid);
            map.put("contentColor", contentColor);
            map.put("classIds", classIds);
            map.put("stuExaData", stuExaData);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74142, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Joins the host from LiveCommonHelper.getHost5() with URL, then "?" followed directly
            // by "&courseId=", then each key with its TextUtil.encode value in getParams order,
            // for example host + "/chat/ajax/xssubmitmessage?&courseId=" + the encoded courseId +
            // "&lessonId=" + and so on.
            return LiveCommonHelper.getHost5() + URL +
                    "?" + "&courseId=" + TextUtil.encode(courseId) +
                    "&lessonId=" + TextUtil.encode(lessonId) +
                    "&utype=" + TextUtil.encode(utype) +
                    "&type=" + TextUtil.encode(type) +
                    "&content=" + TextUtil.encode(content) +
                    "&classId=" + TextUtil.encode(classId) +
                    "&touid=" + TextUtil.encode(touid) +
                    "&contentColor=" + TextUtil.encode(contentColor) +
                    "&classIds=" + TextUtil.encode(classIds) +
                    "&stuExaData=" + TextUtil.encode(stuExaData);
        }
    }
}
