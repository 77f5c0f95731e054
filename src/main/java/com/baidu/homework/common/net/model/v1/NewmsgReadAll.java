/*
 * Builds a request that sends a single int message type to a read-all path under the "saas-msg"
 * pid; the outer class has no response fields. buildInput stores the type. getParams and toString
 * expose it as their only parameter, named type, and the URL host comes from ApiHost.encrypt
 * applied to the pid. Each public Input method first asks the Robust PatchProxy hook and returns
 * its result when supported.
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

public class NewmsgReadAll implements Serializable {

    public static class Input extends InputBase {
        @SuppressWarnings("unused")
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static String URL = "/message/news/readall";
	/**
	*消息类型
	*/
        public int type;

        /**
         * Any int is accepted, and no check ties type to a known set.
         */
        private Input(int type) {
            __aClass = NewmsgReadAll.class;
            __url = URL;
            __pid = "saas-msg";
            __method = 1;

            this.type = type;

        }

        public static Input buildInput(int type) {


            Input input;

            /*Patch Code Block*/
            {
                // The int is boxed into the hook's Object array, and int.class records the
                // primitive signature.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 7423, new Class[]{int.class}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input(type);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {


            Map<String, Object> mbParams;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7421, new Class[]{}, Map.class);

                if (proxyResult.isSupported) {
                    mbParams = (Map<String, Object>) proxyResult.result;

                    return mbParams;

                }
            }
            /*Patch Code Block End*/

            Map<String, Object> mbParams1 = new HashMap<String, Object>();

            // Autoboxed to Integer under the same key that toString uses in the query.
            mbParams1.put("type", type);

            return mbParams1;
        }

        @Override
        public String toString() {


            String url;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7422, new Class[]{}, String.class);

                if (proxyResult.isSupported) {
                    url = (String) proxyResult.result;

                    return url;

                }
            }
            /*Patch Code Block End*/

            url = ApiHost.encrypt(__pid) + URL + "?&type=" + type;
            // For example, type 3 gives the encrypted host + "/message/news/readall?&type=3".
            return url;
        }
    }
}
