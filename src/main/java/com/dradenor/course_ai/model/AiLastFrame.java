/*
 * Describes a request to the AI classroom last-frame path. The nested Input carries a lesson id, a
 * live room id and a hasLastFrame value. It also tells the InputBase layer the response class
 * (AiLastFrame), path, pid and method. Instances come from buildInput, which a Robust patch may
 * replace. getParams and toString expose the same three values as a parameter map and as a URL
 * string.
 */
package com.dradenor.course_ai.model;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AiLastFrame implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/classme/student/aiclassroom/ailastframe";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The constructor is private, so callers must go through buildInput.
         */
        private Input(long lessonId, long liveRoomid, int hasLastFrame) {
            this.__aClass = AiLastFrame.class;
            this.__url = "/classme/student/aiclassroom/ailastframe";
            this.__pid = "";
            this.__method = 1;
            this.lessonId = lessonId;
            this.liveRoomid = liveRoomid;
            this.hasLastFrame = hasLastFrame;
        }

        /**
         * The arguments are boxed and their primitive types are declared, so a patch can match
         * this static signature. The true flag marks a static call, which is why the receiver is
         * null. Without a patch, a new Input is built directly.
         */
        public static Input buildInput(long lessonId, long liveRoomid, int hasLastFrame) {
            Object[] params = new Object[]{lessonId, liveRoomid, hasLastFrame};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Long.TYPE;
            paramTypes[1] = Long.TYPE;
            paramTypes[2] = Integer.TYPE;
            PatchProxyResult result = PatchProxy.proxy(params, (Object)null, redirect, true, 46729, paramTypes, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                return new Input(lessonId, liveRoomid, hasLastFrame);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46727, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map)result.result;
            } else {
                // The keys match the query in toString, including liveRoomid with a lowercase
                // "id". AiStatusUpload spells it liveRoomId.
                Map<String, Object> params = new HashMap();
                params.put("lessonId", this.lessonId);
                params.put("liveRoomid", this.liveRoomid);
                params.put("hasLastFrame", this.hasLastFrame);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46728, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            } else {
                // The host prefix comes from ApiHost.encrypt applied to the pid. For example,
                // lessonId 5, liveRoomid 9 and hasLastFrame 1 render as host + path +
                // "?&lessonId=5&liveRoomid=9&hasLastFrame=1".
                Object host = ApiHost.encrypt(this.__pid);
                return host + "/classme/student/aiclassroom/ailastframe?&lessonId=" + this.lessonId + "&liveRoomid=" + this.liveRoomid + "&hasLastFrame=" + this.hasLastFrame;
            }
        }
        
        /**
         * These public fields are set in the constructor and read at call time by getParams and
         * toString.
         */
        public long lessonId;
        public long liveRoomid;
        public int hasLastFrame;
    }
}
