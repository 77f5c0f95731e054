/*
 * Models one request to /parent/notebook/fusedelmistakes that sends a single wids string, and its
 * reply, a delAmount count. Input is built through buildInput, and getParams and toString each
 * check PatchProxy.proxy before building the map or the URL. The host comes from the no-argument
 * FuseLibHostConfig.getHost(); ParentNotebookFusedelmistakes uses the same path but sets __pid and
 * calls getHost(__pid).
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

public class FuseDelMistakes implements Serializable {
    public int delAmount;

    /**
     * delAmount starts at zero until the reply sets it.
     */
    public FuseDelMistakes() {
        this.delAmount = 0;
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String wids;
        public static final String URL = "/parent/notebook/fusedelmistakes";

        /**
         * wids is stored as one string; nothing here splits or checks it.
         */
        private Input(String wids) {
            this.__aClass = FuseDelMistakes.class;
            this.__url = URL;
            this.__method = 1;
            this.wids = wids;
        }

        public static Input buildInput(String wids) {
            Object[] objArr = {wids};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 49178, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(wids);
        }

        @Override
        public Map<String, Object> getParams() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49176, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // The map has exactly one entry, with key wids.
            Map<String, Object> map = new HashMap<>();
            map.put("wids", this.wids);
            return map;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49177, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: wids w yields the host, then /parent/notebook/fusedelmistakes?&wids=
            // followed by TextUtil.encode(w).
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost());
            sb.append(URL);
            sb.append("?");
            sb.append("&wids=");
            sb.append(TextUtil.encode(this.wids));
            return sb.toString();
        }
    }
}
