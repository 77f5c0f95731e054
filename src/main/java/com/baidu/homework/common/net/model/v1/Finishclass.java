/*
 * Models a request sent with a lessonId and a source value, whose reply class declares no fields.
 * The nested Input is created only through buildInput. It sets __pid explicitly, and toString uses
 * __pid to build its address prefix. getParams and toString expose the two values as a map and as
 * a query string. Each method returns the PatchProxy.proxy result when it reports isSupported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields; its class object is bound into Input as the reply type.
 */
public class Finishclass implements Serializable {

    public static class Input extends InputBase {
        public long lessonId;
        public int source;
        private Input(long lessonId, int source) {
            this.__aClass = Finishclass.class;
            this.__url = URL;
            // Set here so that toString has a __pid value to pass to ServiceFacade.encrypt.
            this.__pid = "";
            this.__method = 1;
            this.lessonId = lessonId;
            this.source = source;
        }
        public static Input buildInput(long lessonId, int source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId), new Integer(source)}, null, changeQuickRedirect, true, 7084, new Class[]{Long.TYPE, Integer.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(lessonId, source);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7082, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            // lessonId is boxed to a Long and source to an Integer.
            hashMap.put("lessonId", this.lessonId);
            hashMap.put("source", this.source);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7083, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            // The prefix comes from ServiceFacade.encrypt of __pid, not from a host getter like
            // the one used by the LiveCommonHelper-based requests next to it.
            sb.append(ServiceFacade.encrypt(this.__pid));
            sb.append(URL).append("?");
            sb.append("&lessonId=").append(this.lessonId);
            sb.append("&source=").append(this.source);
            return sb.toString();
        }
        
        /**
         * A compile-time constant appended after the prefix from ServiceFacade.encrypt.
         */
        public static final String URL = "/liveme/student/classroom/finishclass";
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
