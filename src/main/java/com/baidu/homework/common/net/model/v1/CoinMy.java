/*
 * Pairs the coin-balance request with its response type. Input.buildInput makes a request bound to
 * the /support/coin/my path; __aClass is set to CoinMy.class so the reply can be read into this
 * class, which carries a coin count, a cashier string and a list of ChargeListItem entries. Each
 * Input method first calls PatchProxy.proxy and, when the returned result is marked supported,
 * returns that result instead of running its own body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinMy implements Serializable {
    public String cashier = "";
    /**
     * Starts as an empty ArrayList, and every other field has a non-null default, so a freshly
     * constructed object can be read without null checks.
     */
    public List<ChargeListItem> chargeList = new ArrayList();
    public int coin = 0;

    public static class ChargeListItem implements Serializable {
        public String iapId = "";
        public int coin = 0;
        public int fee = 0;
        public int itemId = 0;
        public String name = "";
        public int price = 0;
        public int serviceId = 0;
    }

    public static class Input extends InputBase {
        public static final String URL = "/support/coin/my";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so buildInput is the only way to obtain an Input. The constructor fills the
         * InputBase fields for path, response class and __method 0.
         */
        private Input() {
            this.__aClass = CoinMy.class;
            this.__url = URL;
            this.__method = 0;
        }

        public static Input buildInput() {
            // When the proxy reports isSupported, its result is cast to Input and returned, and
            // the constructor is never reached.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6895, new Class[0], Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input();
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6893, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // The request takes no arguments. A new empty map is returned on each call, so a
            // caller that adds entries does not change later calls.
            return new HashMap();
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase, java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6894, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The full request URL is the base host from HostConfig2, then the path, then a bare
            // "?" with no parameters after it.
            return HostConfig2.getBaseHost() + URL + "?";
        }
    }
}
