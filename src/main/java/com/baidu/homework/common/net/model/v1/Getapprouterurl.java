/*
 * Describes the route lookup that turns a caller's data string into a final jump URL, and holds
 * the single-field reply. Input stores data, sends it as the only request parameter in getParams
 * and writes the same parameter into a host-prefixed URL in toString. Both methods read the public
 * data field when they are called, so changing it after building changes what is produced. Each
 * method lets PatchProxy supply a result first.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Getapprouterurl implements Serializable {

    public String jmpUrlForCourseIndex = ""; // 根据业务端的data参数、通过路由得到最终的url

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Input(String data) {
            __aClass = Getapprouterurl.class;
            __url = URL;
            // This model sets method flag 0, while the other models here set 1.
            __method = 0;
            this.data = data;
        }
        public String data;
        public static Input buildInput(String data) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 7124, new Class[]{String.class}, Input.class);
            // The argument goes into the field unchanged; no check is made on it.
            return proxy.isSupported ? (Input) proxy.result : new Input(data);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7122, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            // The raw value goes into the map; only toString applies TextUtil.encode.
            hashMap.put("data", data);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7123, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL);
            // The ampersand is appended before the first key, so the text reads "?&data=". For
            // data "x" the result is host + "/course/course/getapprouterurl?&data=" + encode("x").
            sb.append("?");
            sb.append("&");
            sb.append("data");
            sb.append("=");
            sb.append(TextUtil.encode(data));
            return sb.toString();
        }
        public static final String URL = "/course/course/getapprouterurl";
    }
}
