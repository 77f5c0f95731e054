/*
 * Models a request to /parent/notebook/addfrequent that sends an int addType and a tid, and a
 * reply holding one wid string. Input is made through buildInput, and getParams and toString build
 * the map and the URL, the latter on FuseLibHostConfig.getHost(__pid), each after a
 * PatchProxy.proxy check that can return a replacement.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentNotebookAddFrequent implements Serializable {

    public String wid;

    /**
     * wid starts as an empty string rather than null.
     */
    public ParentNotebookAddFrequent() {
        this.wid = "";
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int addType;
        public String tid;
        public static final String URL = "/parent/notebook/addfrequent";

        private Input(int addType, String tid) {
            this.__aClass = ParentNotebookAddFrequent.class;
            this.__url = URL;
            // __pid is set empty and used only in toString to pick the host.
            this.__pid = "";
            this.__method = 1;
            this.addType = addType;
            this.tid = tid;
        }

        public static Input buildInput(int addType, String tid) {
            // addType is boxed, and Integer.TYPE in the Class array matches the int parameter.
            Object[] objArr = {new Integer(addType), tid};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 49193, new Class[]{Integer.TYPE, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(addType, tid);
        }

        @Override
        public Map<String, Object> getParams() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49191, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> map = new HashMap<>();
            // Boxed with Integer.valueOf since the map holds Object values; tid goes in unchanged.
            map.put("addType", Integer.valueOf(this.addType));
            map.put("tid", this.tid);
            return map;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49192, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: addType 1 and tid t give the host, then
            // /parent/notebook/addfrequent?&addType=1&tid= followed by TextUtil.encode(t); the int
            // is not encoded.
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(this.__pid));
            sb.append(URL);
            sb.append("?");
            sb.append("&addType=");
            sb.append(this.addType);
            sb.append("&tid=");
            sb.append(TextUtil.encode(this.tid));
            return sb.toString();
        }
    }
}
