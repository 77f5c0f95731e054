/*
 * Defines a pay request with no response fields of its own, whose Input carries a single string p.
 * Input sets the method code to 1 and, unlike the other inputs here, takes its host from
 * HostConfig2.getBaseHost in toString. buildInput and buildWebSocketInput produce the same Input
 * when PatchProxy does not answer. p travels both as the one map entry and as the encoded query
 * value.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PayApiZybcoinpay implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/pay/api/zybcoinpay";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String p;

        private Input(String p) {
            this.__aClass = PayApiZybcoinpay.class;
            this.__url = URL;
            this.__method = 1;
            this.p = p;
        }

        public static Input buildInput(String p) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{p}, null, changeQuickRedirect, true, 7478, new Class[]{String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(p);
        }

        public static Input buildWebSocketInput(String p) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{p}, null, changeQuickRedirect, true, 7479, new Class[]{String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(p);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7476, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            // A null p is stored as a null value in the map.
            hashMap.put("p", this.p);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7477, new Class[0], String.class);
            // With p set, the result is the base host + '/pay/api/zybcoinpay?&p=' + the encoded p.
            return proxy.isSupported ? (String) proxy.result : HostConfig2.getBaseHost() + URL + "?&p=" + TextUtil.encode(this.p);
        }
    }
}
