/*
 * Builds the request a student sends to the refuseMic interaction endpoint, carrying a lesson id,
 * the user id and a message. buildWebSocketInput is the only way to create an Input. getParams
 * returns the three values as a map, and toString renders them as a URL on the getHost5 host.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StdudentRefuseHangUp implements Serializable {

    public static class Input extends InputBase {
        public final static String URL = "/elive/interact/refuseMic";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Takes its arguments as lessonId, uid, message, the same order as buildWebSocketInput. It
         * also sets the target class, URL and __method before storing them.
         */
        private Input(long lessonId,long uid,String message) {
            __aClass = StdudentRefuseHangUp.class;
            __url = URL;
            __method = 1;
            this.uid = uid;
            this.lessonId = lessonId;
            this.message = message;
        }
        public long uid;
        public long lessonId;
        public String message;
        /**
         * Returns a patched Input when the hot-patch hook supplies one. Otherwise it returns a new
         * one built from the arguments in the same order.
         */
        public static com.baidu.homework.common.net.model.v1.StdudentRefuseHangUp.Input buildWebSocketInput(long lessonId,long uid,String message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(uid), message}, null, changeQuickRedirect, true, 7704,
                    new Class[]{long.class, long.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, uid, message);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7702,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Returns a fresh map on each call. message is stored as given, and because HashMap
            // allows null values, a null message is kept under its key.
            Map<String, Object> mParams = new HashMap<String, Object>();
            mParams.put("lessonId", this.lessonId);
            mParams.put("uid", this.uid);
            mParams.put("message", this.message);
            return mParams;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7703,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // message is appended as is, without TextUtil.encode, so a null message appears as the
            // text null in the URL.
            return com.baidu.media.LiveCommonHelper.getHost5() + URL + "?"
            + "&lessonId=" + this.lessonId
            + "&uid=" + this.uid
            + "&message=" + this.message;

        }
    }
}
