/*
 * Describes the request that resets a user's lesson playback progress. Input is built only through
 * buildInput, and its private constructor fills the request metadata, including the endpoint path.
 * getParams turns the three ids into the request's parameter map, and toString renders the same
 * ids as a query string after the encrypted pid and the URL.
 */
package com.dradenor.yike.mvp.record.net;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResetUserLbkPlayProgress implements Serializable {
    /**
     * Request input for the reset call; the ids are public, so they can still change after
     * buildInput.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long lessonId;
        public long liveRoomId;
        public long uid;

        public static final String URL = "/jxnotice/user/resetuserlbkplayprogress";

        /**
         * The __ fields come from InputBase and describe the request: the result class, the path,
         * an empty pid and the method code.
         */
        private Input(long lessonId, long liveRoomId, long uid) {
            this.__aClass = ResetUserLbkPlayProgress.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;

            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.uid = uid;
        }

        /**
         * A patched result is returned as is, and the constructor is not called in that case.
         */
        public static Input buildInput(long lessonId, long liveRoomId, long uid) {
            Object[] params = new Object[]{lessonId, liveRoomId, uid};
            PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 76384, new Class[]{long.class, long.class, long.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            return new Input(lessonId, liveRoomId, uid);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76382, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("lessonId", lessonId);
            map.put("liveRoomId", liveRoomId);
            map.put("uid", uid);

            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76383, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            StringBuilder builder = new StringBuilder();
            builder.append(ApiHost.encrypt(__pid)).append(URL);
            builder.append("?").append("&lessonId=").append(lessonId);
            builder.append("&liveRoomId=").append(liveRoomId);
            builder.append("&uid=").append(uid);

            return builder.toString();
        }

    }
}
