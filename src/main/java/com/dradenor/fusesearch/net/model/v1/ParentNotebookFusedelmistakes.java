/*
 * Models a request to /parent/notebook/fusedelmistakes that sends a wids string, and a reply
 * holding a delAmount count. It shares its path with FuseDelMistakes, but this Input sets __pid
 * and builds its URL with FuseLibHostConfig.getHost(__pid), and it records this class in __aClass.
 * As elsewhere, buildInput, getParams and toString each call PatchProxy.proxy first and return its
 * result when isSupported is true.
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

public class ParentNotebookFusedelmistakes implements Serializable {
    public int delAmount;

    /**
     * delAmount starts at zero until the reply sets it.
     */
    public ParentNotebookFusedelmistakes() {
        this.delAmount = 0;
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String wids;
        public static final String URL = "/parent/notebook/fusedelmistakes";

        private Input(String wids) {
            this.__aClass = ParentNotebookFusedelmistakes.class;
            this.__url = URL;
            // __pid is set empty and passed to the one-argument getHost in toString.
            this.__pid = "";
            this.__method = 1;
            this.wids = wids;
        }

        public static Input buildInput(String wids) {
            Object[] objArr = {wids};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // Static call, so the target is null and the flag true; an unsupported result leads to
            // the private constructor.
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 49199, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(wids);
        }

        @Override
        public Map<String, Object> getParams() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49197, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // One entry, key wids, value unchanged, null included.
            Map<String, Object> map = new HashMap<>();
            map.put("wids", this.wids);
            return map;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49198, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: wids w gives getHost(__pid), then /parent/notebook/fusedelmistakes?&wids=
            // followed by TextUtil.encode(w).
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(this.__pid));
            sb.append(URL);
            sb.append("?");
            sb.append("&wids=");
            sb.append(TextUtil.encode(this.wids));
            return sb.toString();
        }
    }
}
