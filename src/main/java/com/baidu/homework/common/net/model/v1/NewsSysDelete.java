/*
 * Builds a request that sends a keys string to a system-message delete path; the outer class has
 * no response fields. buildInput and buildWebSocketInput both go through the private constructor
 * and yield identical inputs. getParams exposes keys raw, while toString runs it through
 * TextUtil.encode and appends it to HostConfig2.getBaseHost. Each public Input method first asks
 * the Robust PatchProxy hook and returns its result when supported.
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

public class NewsSysDelete implements Serializable {

    public static class Input extends InputBase {
        @SuppressWarnings("unused")
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static String URL = "/course/news/sysdelete";
	/**
	*系统消息ID
	*/
        public String keys;

        /**
         * keys is stored as given, with no null or format check.
         */
        private Input(String keys) {
            __aClass = NewsSysDelete.class;
            __url = URL;
            // No __pid is set here, because the host comes from HostConfig2 rather than from a
            // pid.
            __method = 1;

            this.keys = keys;

        }

        public static Input buildInput(String keys) {


            Input input;

            /*Patch Code Block*/
            {
                // The String argument goes straight into the hook's Object array with a matching
                // String.class signature.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keys}, null, changeQuickRedirect, true, 7430, new Class[]{String.class}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input(keys);
            return input;
        }

        /**
         * Builds exactly what buildInput builds; only its hook call is separate.
         */
        public static Input buildWebSocketInput(String keys) {


            Input input;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keys}, null, changeQuickRedirect, true, 7431, new Class[]{String.class}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input(keys);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {


            Map<String, Object> mbParams;

            /*Patch Code Block*/
            {
                // The instance hook runs first, and an unsupported result falls through to the
                // one-entry map below.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7428, new Class[]{}, Map.class);

                if (proxyResult.isSupported) {
                    mbParams = (Map<String, Object>) proxyResult.result;

                    return mbParams;

                }
            }
            /*Patch Code Block End*/

            Map<String, Object> mbParams1 = new HashMap<String, Object>();

            // keys goes in raw; only the URL form goes through TextUtil.encode.
            mbParams1.put("keys", keys);

            return mbParams1;
        }

        @Override
        public String toString() {


            String url;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7429, new Class[]{}, String.class);

                if (proxyResult.isSupported) {
                    url = (String) proxyResult.result;

                    return url;

                }
            }
            /*Patch Code Block End*/

            url = HostConfig2.getBaseHost() + URL + "?&keys=" + TextUtil.encode(keys);
            // For example, keys "k" gives the base host + "/course/news/sysdelete?&keys=" +
            // TextUtil.encode("k").
            return url;
        }
    }
}
