/*
 * Holds the user-action report request for the "addaction" path, together with an Action value
 * type of type, value and optional data. buildInput stores five strings in an Input, getParams
 * maps them one-to-one, and toString renders them after ServiceFacade.encrypt(__pid). Every
 * method, including Action.toString, first asks PatchProxy and returns a patched result when it is
 * supported. The Input takes actions as a ready string, so the request code shown never touches an
 * Action object.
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
public class AiConcernSubmit implements Serializable {

    /**
     * Action has three constructors: none, type and value, or all three; fields left out keep 0 or
     * null.
     */
    public static class Action implements Serializable {
      public static ChangeQuickRedirect changeQuickRedirect;
      public int type;
      public String value;

      public String data;

      /**
       * Needed so the no-argument form exists alongside the other constructors, which would
       * otherwise remove the default one.
       */
      public Action() {}

      @Override
      public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6805,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // data is left out, so two Actions differing only in data print the same, for example
        // Action{type=1, value='x'}.
        return "Action{" +
                "type=" + type +
                ", value='" + value + '\'' +
                '}';
      }

      public Action(int type, String value) {
        this.type = type;
        this.value = value;
      }

        public Action(int type, String value, String data) {
            this.type = type;
            this.value = value;
            this.data = data;
        }
    }

    public static class Input extends InputBase {
        public static final String URL = "/jxnotice/user/addaction";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Takes the same five string fields as AiConcernLbpSubmit.Input; only the path and the
         * PatchProxy ids differ.
         */
        private Input(String uId, String courseId, String lessonId, String liveRoomId, String actions){
            __aClass = AiConcernSubmit.class;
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
            // When isSupported is false, control falls through to the private constructor.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{uId, courseId, lessonId, liveRoomId, actions}, null,
                    changeQuickRedirect, true, 6808,
                    new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(uId, courseId, lessonId, liveRoomId, actions);
        }

        public String uId;
        public String courseId;
        public String lessonId;
        public String liveRoomId;
        public String actions;

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6806,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Each call builds a new map keyed by the field names, and null fields are kept as
            // null values.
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
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6807,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // Four ids pass through TextUtil.encode, and actions is appended unchanged after a
            // "?&" opener.
            sb.append(ServiceFacade.encrypt(__pid)+__url + "?&uId=" + TextUtil.encode(uId) + "&courseId=" + TextUtil.encode(courseId) + "&lessonId=" + TextUtil.encode(lessonId) + "&liveRoomId=" + TextUtil.encode(liveRoomId) + "&actions=" + actions);
            return sb.toString();
        }
    }
}
