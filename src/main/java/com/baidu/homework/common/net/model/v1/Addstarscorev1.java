/*
 * Builds the course star-score request: the builders store lessonId, courseId and type in an
 * Input, and getParams hands them over as a map. toString renders them as a query after
 * LiveCommonHelper.getHost5(). Every method checks PatchProxy first and returns the patched result
 * when isSupported is true. The outer class declares no response fields.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Brief: 课程打分 cgi
 */
public class Addstarscorev1 implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/course/score/addstarscore";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Private, so an Input exists only through the two builders or a patch; __pid is not set
         * here and toString does not read it.
         */
        private Input(long lessonId, long courseId, int type){
            __aClass = Addstarscorev1.class;
            __url = URL;
            __method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.type = type;
        }

        /**
         * 课程打分
         */
        public static Input buildInput(long lessonId, long courseId, int type){
            // The arguments, their declared types long, long and int, and the Input return type
            // are handed to PatchProxy, so these arrays follow the method signature.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, courseId, type}, null,
                    changeQuickRedirect, true, 6797, new Class[]{long.class, long.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, courseId, type);
        }

        /**
         * 课程打分 - 支持WebSocket
         */
        public static Input buildWebSocketInput(long lessonId, long courseId, int type){
            // Unpatched, this gives the same Input as buildInput.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, courseId, type}, null,
                    changeQuickRedirect, true, 6798, new Class[]{long.class, long.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, courseId, type);
        }

        public long lessonId;
        public long courseId;
        public int type;

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6795,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // type is boxed to Integer and the ids to Long; a new map is built on each call.
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("lessonId", lessonId);
            map.put("courseId", courseId);
            map.put("type", type);
            return map;
        }

        @Override
        public String toString()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6796,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: lessonId 5, courseId 7 and type 3 yield getHost5() plus
            // "/course/score/addstarscore?&lessonId=5&courseId=7&type=3".
            sb.append(LiveCommonHelper.getHost5()+__url + "?&lessonId=" + lessonId + "&courseId=" + courseId + "&type=" + type);
            return sb.toString();
        }
    }
}
