/*
 * Builds a user-action report request for the "luboaddaction" path: buildInput stores five string
 * values in an Input, and getParams maps them under the same keys. toString renders them as a
 * query after ServiceFacade.encrypt(__pid). Each method hands control to a Robust patch when
 * PatchProxy reports one, and otherwise runs its own body. Only buildInput exists here, with no
 * WebSocket builder.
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

/**
 * 上报用户行为
 */
public class AiConcernLbpSubmit implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/jxnotice/user/luboaddaction";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * All five values are kept as given; nothing here checks for null or empty strings.
         */
        private Input(String uId, String courseId, String lessonId, String liveRoomId, String actions){
            __aClass = AiConcernLbpSubmit.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.uId = uId;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.actions = actions;
        }

        /**
         * 上报用户行为
         */
        public static Input buildInput(String uId, String courseId, String lessonId, String liveRoomId, String actions){
            // The argument array and the Class array both list the five strings in parameter
            // order.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{uId, courseId, lessonId, liveRoomId, actions}, null,
                    changeQuickRedirect, true, 6804,
                    new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(uId, courseId, lessonId, liveRoomId, actions);
        }

        /**
         * Fields are public, so callers may change them after building, and getParams and toString
         * read whatever values they hold at call time.
         */
        public String uId;
        public String courseId;
        public String lessonId;
        public String liveRoomId;
        public String actions;

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6802,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Keys match the field names exactly, and null fields go in as null values, which
            // HashMap accepts.
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("uId", uId);
            map.put("courseId", courseId);
            map.put("lessonId", lessonId);
            map.put("liveRoomId", liveRoomId);
            map.put("actions", actions);
            return map;
        }

        @Override
        public String toString()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6803,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // uId, courseId, lessonId and liveRoomId go through TextUtil.encode, actions is
            // appended as it is, and the query opens with "?&".
            sb.append(ServiceFacade.encrypt(__pid)+__url + "?&uId=" + TextUtil.encode(uId) + "&courseId=" + TextUtil.encode(courseId) + "&lessonId=" + TextUtil.encode(lessonId) + "&liveRoomId=" + TextUtil.encode(liveRoomId) + "&actions=" + actions);
            return sb.toString();
        }
    }
}
