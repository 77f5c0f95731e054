/*
 * Builds the interaction answer-submit request: buildInput passes eight strings to the private
 * constructor. The constructor stores seven as they are and wraps the answer text into a JSON
 * array through generateAnswer. getParams sends those fields plus a fixed userRole of 0, and
 * toString renders the same set as a query after ServiceFacade.encrypt(__pid). Every method
 * consults PatchProxy first and uses a patched result when it is supported. The outer fields
 * status, credit and uname default to 0, 0 and "".
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交互动答案
 */
public class AiHandSubmit implements Serializable {

    public int status = 0;
    public int credit = 0;
    public String uname = "";


    public static class Input extends InputBase {
        public static final String URL = "/interactproxy/api/submit";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Takes the raw answer text; answers is derived from it, so changing the JSON shape means
         * changing generateAnswer.
         */
        private Input(String classId, String courseId, String groupId, String lessonId, String interactId, String liveRoomId, String bizType, String answer){
            __aClass = AiHandSubmit.class;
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
            // generateAnswer runs inside the constructor, so a patch for it also shapes the stored
            // answers; the raw answer itself is not kept.
            answers = generateAnswer(answer);
        }

        /**
         * 提交互动答案
         */
        public static Input buildInput(String classId, String courseId, String groupId, String lessonId, String interactId, String liveRoomId, String bizType, String answer){
            // The eight String classes in the array mirror the parameter list in order.
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{classId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, answer}, null,
                    changeQuickRedirect, true, 6815,
                    new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                    String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(classId, courseId, groupId, lessonId, interactId, liveRoomId, bizType, answer);
        }

        public String classId;
        public String courseId;
        public String groupId;
        public String lessonId;
        public String interactId;
        public String liveRoomId;
        public String bizType;
        /**
         * Holds the JSON text, not the raw answer; for answer "A" it is [{"content":"A"}].
         */
        public String answers;

        // 将答案包装为 [{"content": ...}] 形式的 JSON 数组
        private String generateAnswer(String content) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 6816,
                    new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // A null content is dropped by JSONObject.put, giving "[{}]"; if put threw, the array
            // would stay empty and "[]" would be returned.
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray.put(new JSONObject().put("content", content));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonArray.toString();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6813,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("classId", classId);
            map.put("courseId", courseId);
            map.put("groupId", groupId);
            map.put("lessonId", lessonId);
            map.put("interactId", interactId);
            // userRole is not a field; it is always 0 here and is mirrored in toString.
            map.put("userRole", 0);
            map.put("bizType", bizType);
            map.put("liveRoomId", liveRoomId);
            map.put("answers", answers);
            return map;
        }

        @Override
        public String toString()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6814,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // liveRoomId is placed before lessonId here, and all eight values pass through
            // TextUtil.encode; answers carries the JSON text, so for answer A the tail is answers=
            // plus TextUtil.encode of [{"content":"A"}].
            sb.append(ServiceFacade.encrypt(__pid)+__url + "?&classId=" + TextUtil.encode(classId) + "&courseId=" + TextUtil.encode(courseId) + "&groupId=" + TextUtil.encode(groupId) + "&liveRoomId=" + TextUtil.encode(liveRoomId) + "&lessonId=" + TextUtil.encode(lessonId) + "&interactId=" + TextUtil.encode(interactId) + "&userRole=0&bizType=" + TextUtil.encode(bizType) + "&answers=" + TextUtil.encode(answers));
            return sb.toString();
        }
    }
}
