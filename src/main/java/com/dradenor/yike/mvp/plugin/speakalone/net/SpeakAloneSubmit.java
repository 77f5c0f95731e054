/*
 * Builds the upload request for speak-alone data in the form InputBase expects. The nested Input
 * fills the inherited __ fields with SpeakAloneSubmit.class, an empty pid, method 1 and the
 * caller's url. It also carries the lesson, interaction and room ids, pathInfo and the JSON data.
 * getParams exposes those five values as a map, and toString renders them as a query string after
 * the encrypted pid and the fixed URL path. The outer class has no fields and is the type the
 * success listener receives.
 */
package com.dradenor.yike.mvp.plugin.speakalone.net;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SpeakAloneSubmit implements Serializable {


    public static class Input extends InputBase {

        /**
         * Used only by toString; the request itself is given the url passed to buildInput.
         */
        public static final String URL = "/interactproxy/api/uploaddata";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long lessonId;
        public long interactId;
        public long liveRoomId;
        private String pathInfo;
        private String data;

        private Input(String url, long lessonId, long interactId, long liveRoomId, String pathInfo, String data) {
            this.__aClass = SpeakAloneSubmit.class;
            this.__pid = "";
            this.__method = 1;
            this.__url = url;
            this.lessonId = lessonId;
            this.interactId = interactId;
            this.liveRoomId = liveRoomId;
            this.pathInfo = pathInfo;
            this.data = data;
        }

        /**
         * Returns the PatchProxy result when it is supported, otherwise a new Input; the primitive
         * ids are boxed into Long only for the proxy's argument array.
         */
        public static Input buildInput(String url, long lessonId, long interactId, long liveRoomId, String pathInfo, String data) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Long(lessonId), new Long(interactId), new Long(liveRoomId), pathInfo, data}, null, changeQuickRedirect, true, 75716, new Class[]{String.class, Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(url, lessonId, interactId, liveRoomId, pathInfo, data);

        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75714, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Keys match the names toString uses; the long ids are autoboxed, and pathInfo or data
            // go in as null if they were passed as null.
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("lessonId", lessonId);
            paramsMap.put("liveRoomId", liveRoomId);
            paramsMap.put("interactId", interactId);
            paramsMap.put("pathInfo", pathInfo);
            paramsMap.put("data", data);
            return paramsMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75715, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String url = ServiceFacade.encrypt(__pid);
            // Values are appended as they are, so the JSON in data appears verbatim; for example,
            // ids 5, 7 and 9 give
            // ...uploaddata?&lessonId=5&interactId=7&liveRoomId=9&pathInfo=...&data=...
            url += URL + "?&" + "lessonId=" + lessonId + "&" + "interactId=" + interactId + "&" + "liveRoomId=" + liveRoomId + "&" + "pathInfo=" + pathInfo + "&" +
                    "data=" + data;
            return url;

        }
    }
}
