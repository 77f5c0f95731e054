/*
 * Describes the homework status response and the Input that asks gethomeworkstatus about one
 * lesson. buildInput is the only way to get an Input and always supplies type 7, so callers choose
 * only the lesson. getParams and toString then expose the same two values. Each Input method is
 * guarded by a Robust PatchProxy redirect that can return a replacement result.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HomeworkStatus implements Serializable {

    /**
     * Starts at -1, and the two strings start empty, until a payload sets them.
     */
    public int paperStatus = -1;
    public String pcJumpUrl = "";
    public String switchStatus = "";

    public static class Input extends InputBase {
        public static final String URL = "/jxexamui/api/api/gethomeworkstatus";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long lessonId;
        public int type;

        private Input(long lessonId, int type) {
            __aClass = HomeworkStatus.class;
            __url = URL;
            __method = 0;
            this.lessonId = lessonId;
            this.type = type;
        }

        /**
         * The constructor accepts a type, but this factory hard-codes it to 7, so every Input
         * built here sends that value.
         */
        public static Input buildInput(long lessonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId)}, null, changeQuickRedirect, true, 7245, new Class[]{Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, 7);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7243, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("type", type);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7244, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Lists the same two values as getParams, appended without encoding.
            return ApiHost.getHost5() + URL
                    + "?&lessonId=" + lessonId
                    + "&type=" + type;
        }
    }
}
