/*
 * Builds the request that reports a student's online status in an AI classroom. The nested Input
 * holds a uid, lesson id, live room id and onlineStatus, and points the InputBase layer at the
 * status-update path with AiStatusUpload as the response class. Its values are exposed through
 * getParams and a URL-style toString. Three buildInput overloads differ in what the caller
 * supplies: all four values, everything but the uid, or only the status. Each factory and method
 * first defers to a Robust patch if one is registered.
 */
package com.dradenor.course_ai.model;

import com.baidu.media.AppContext2;
import com.baidu.media.ApiHost;
import com.baidu.media.KeyValuePair3;
import com.baidu.media.NetRequestSender;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AiStatusUpload implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/classme/student/aiclassroom/aiuserstatusupdate";
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * The constructor is private, so the buildInput overloads are the only way to create an
         * Input.
         */
        private Input(long uid, long lessonId, long liveRoomId, int onlineStatus) {
            this.__aClass = AiStatusUpload.class;
            this.__url = "/classme/student/aiclassroom/aiuserstatusupdate";
            this.__pid = "";
            this.__method = 1;
            this.uid = uid;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.onlineStatus = onlineStatus;
        }

        /**
         * This overload uses all four values exactly as given, with no lookups.
         */
        public static Input buildInput(long uid, long lessonId, long liveRoomId, int onlineStatus) {
            Object[] params = new Object[]{uid, lessonId, liveRoomId, onlineStatus};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = new Class[4];
            paramTypes[0] = Long.TYPE;
            paramTypes[1] = Long.TYPE;
            paramTypes[2] = Long.TYPE;
            paramTypes[3] = Integer.TYPE;
            // Each overload passes its own method number and parameter types, so a patch replaces
            // one overload at a time.
            PatchProxyResult result = PatchProxy.proxy(params, (Object)null, redirect, true, 46732, paramTypes, Input.class);
            return result.isSupported ? (Input)result.result : new Input(uid, lessonId, liveRoomId, onlineStatus);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46730, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map)result.result;
            } else {
                // The key here is liveRoomId with a capital I, unlike AiLastFrame's liveRoomid.
                Map<String, Object> params = new HashMap();
                params.put("uid", this.uid);
                params.put("lessonId", this.lessonId);
                params.put("liveRoomId", this.liveRoomId);
                params.put("onlineStatus", this.onlineStatus);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46731, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            } else {
                // For example, uid 7, lessonId 5, liveRoomId 9 and onlineStatus 1 render as host +
                // path + "?&uid=7&lessonId=5&liveRoomId=9&onlineStatus=1". The host is the pid
                // passed through ApiHost.encrypt.
                Object host = ApiHost.encrypt(this.__pid);
                return host + "/classme/student/aiclassroom/aiuserstatusupdate?&uid=" + this.uid + "&lessonId=" + this.lessonId + "&liveRoomId=" + this.liveRoomId + "&onlineStatus=" + this.onlineStatus;
            }
        }

        /**
         * The uid is not a parameter here. It is read from the AppContext2 singleton at the moment
         * of the call.
         */
        public static Input buildInput(long lessonId, long liveRoomId, int onlineStatus) {
            Object[] params = new Object[]{lessonId, liveRoomId, onlineStatus};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Long.TYPE;
            paramTypes[1] = Long.TYPE;
            paramTypes[2] = Integer.TYPE;
            PatchProxyResult result = PatchProxy.proxy(params, (Object)null, redirect, true, 46733, paramTypes, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                // The current uid is taken from AppContext2, so it reflects that singleton's state
                // when buildInput runs.
                AppContext2 appContext = AppContext2.getInstance();
                return new Input(appContext.getUid(), lessonId, liveRoomId, onlineStatus);
            }
        }

        /**
         * This overload needs the most prior state. NetRequestSender's shared parameter map must
         * already hold lessonId and liveRoomId entries with Long values, or this call throws
         * instead of falling back.
         */
        public static Input buildInput(int onlineStatus) {
            Object[] params = new Object[]{onlineStatus};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = new Class[1];
            paramTypes[0] = Integer.TYPE;
            PatchProxyResult result = PatchProxy.proxy(params, (Object)null, redirect, true, 46734, paramTypes, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                AppContext2 appContext = AppContext2.getInstance();
                // Each value is cast to Long and then unboxed into the constructor's long
                // parameter. A null value therefore throws NullPointerException, and a value of
                // another type throws ClassCastException.
                return new Input(appContext.getUid(), (Long)NetRequestSender.getParamMap().get("lessonId").getValue(), (Long)NetRequestSender.getParamMap().get("liveRoomId").getValue(), onlineStatus);
            }
        }

        /**
         * These fields are public and mutable. getParams reads them at call time, so a change made
         * after building shows up in the parameters.
         */
        public long uid;
        public long lessonId;
        public long liveRoomId;
        public int onlineStatus;


    }
}
