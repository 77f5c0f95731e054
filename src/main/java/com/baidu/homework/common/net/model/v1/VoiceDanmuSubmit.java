/*
 * Builds a submit request for an interaction and reads its reply. Input.buildInput takes thirteen
 * values, getParams returns them as the request map, and the reply fills status, uname, avatar and
 * content. Each method first asks PatchProxy.proxy for a result and runs the code after that check
 * only when isSupported is false. The constructor is private, so buildInput is the way to create
 * an Input. Its parameter order must match the constructor's, because both take runs of longs and
 * Strings that the compiler cannot tell apart.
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

public class VoiceDanmuSubmit implements Serializable {
    public long status = 0;//整型，返回结果状态：0--成功 1--失败
    public String uname = "";//字符串，用户名
    public String avatar = "";//字符串，用户头像
    public String content = "";//字符串，提交文本内容

    //<editor-fold desc="静态内部类：InputBean-输入注入类">

    /**
     * 输入注入类
     */
    public static class Input extends InputBase {
        /**
         * Five of these fields are longs and six are Strings, so swapping two values of the same
         * type in a buildInput call compiles but sends the wrong data.
         */
        public long liveRoomId;
        public String pathInfo;
        public int interactId;
        public long lessonId;
        public long courseId;
        public long classId;
        public long groupId;
        public int bizType;
        public String answers;
        public String policy;
        public String pathMode;
        public String commonData;
        public String classCommonData;

        public static final String URL = "/interactproxy/api/submit";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Only this Input sets __pid, and its toString reads that field back.
         */
        private Input(long liveRoomId, String pathInfo, int interactId, long lessonId, long courseId, long classId, long groupId, int bizType, String answers, String policy, String pathMode, String commonData, String classCommonData) {
            __aClass = VoiceDanmuSubmit.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.liveRoomId = liveRoomId;
            this.pathInfo = pathInfo;
            this.interactId = interactId;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.classId = classId;
            this.groupId = groupId;
            this.bizType = bizType;
            this.answers = answers;
            this.policy = policy;
            this.pathMode = pathMode;
            this.commonData = commonData;
            this.classCommonData = classCommonData;
        }

        public static Input buildInput(long liveRoomId, String pathInfo, int interactId, long lessonId, long courseId, long classId, long groupId, int bizType, String answers, String policy, String pathMode, String commonData, String classCommonData) {
            // The boxed values follow the same order as the Class array: long, String, int, then
            // four longs, int and five Strings. A change to the signature must change both arrays
            // and the constructor call together.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(liveRoomId), pathInfo, new Integer(interactId), new Long(lessonId), new Long(courseId), new Long(classId), new Long(groupId), new Integer(bizType), answers, policy, pathMode, commonData, classCommonData}, null, changeQuickRedirect, true, 7966, new Class[]{long.class, String.class, int.class, long.class, long.class, long.class, long.class, int.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(liveRoomId, pathInfo, interactId, lessonId, courseId, classId, groupId, bizType, answers, policy, pathMode, commonData, classCommonData);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7964, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // String fields go into the map as they are, including null, since HashMap accepts
            // null values. A new map is made on each call.
            Map<String, Object> params = new HashMap<>();
            params.put("liveRoomId", liveRoomId);
            params.put("pathInfo", pathInfo);
            params.put("interactId", interactId);
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            params.put("classId", classId);
            params.put("groupId", groupId);
            params.put("bizType", bizType);
            params.put("answers", answers);
            params.put("policy", policy);
            params.put("pathMode", pathMode);
            params.put("commonData", commonData);
            params.put("classCommonData", classCommonData);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7965, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                StringBuilder buffer = new StringBuilder();
                // The prefix comes from ApiHost.encrypt(__pid), not from ApiHost.getHost5() as
                // in the other inputs here.
                buffer.append(ApiHost.encrypt(__pid));
                buffer.append(URL).append("?");
                buffer.append("&liveRoomId=").append(liveRoomId);
                // Only the String fields pass through TextUtil.encode. The numeric fields are
                // appended directly because their text is plain digits and an optional minus sign.
                buffer.append("&pathInfo=").append(TextUtil.encode(pathInfo));
                buffer.append("&interactId=").append(interactId);
                buffer.append("&lessonId=").append(lessonId);
                buffer.append("&courseId=").append(courseId);
                buffer.append("&classId=").append(classId);
                buffer.append("&groupId=").append(groupId);
                buffer.append("&bizType=").append(bizType);
                buffer.append("&answers=").append(TextUtil.encode(answers));
                buffer.append("&policy=").append(TextUtil.encode(policy));
                buffer.append("&pathMode=").append(TextUtil.encode(pathMode));
                buffer.append("&commonData=").append(TextUtil.encode(commonData));
                buffer.append("&classCommonData=").append(TextUtil.encode(classCommonData));
                return buffer.toString();
            }
        }
    }
    //</editor-fold>

}
