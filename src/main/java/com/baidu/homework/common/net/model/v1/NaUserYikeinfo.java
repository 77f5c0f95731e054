/*
 * Holds the response for a summary endpoint, which is an int flag and a cache time that both
 * default to 0, and builds its request. Input.buildInput creates a request with no parameters that
 * is bound to this class. getParams returns an empty map, and toString joins ApiHost.getHost5 with
 * the path. Each public Input method first calls the Robust PatchProxy hook; when the hook reports
 * isSupported, its result replaces the method body.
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

public class NaUserYikeinfo implements Serializable {

    /**
     * 是否是艺课学生
     */
    public int isYikeUser = 0;
    /**
     * 缓存时间
     */
    public int cacheTTL = 0;

    public static class Input extends InputBase {
        @SuppressWarnings("unused")
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static String URL = "/frontcourse/teach/summary/yikeinfo";

        /**
         * Private, so instances come only from buildInput. It fills the inherited response class,
         * path and method code that the other Input members rely on.
         */
        private Input() {
            __aClass = NaUserYikeinfo.class;
            __url = URL;
            __method = 1;
        }

        public static Input buildInput() {

            Input input;

            /*Patch Code Block*/
            {
                // Static call, so no instance is passed. A supported result is cast to Input and
                // returned before any construction, and otherwise the plain constructor path below
                // runs.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7401, new Class[]{}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/

            input= new Input();
            return input;
        }

        @Override
        public Map<String, Object> getParams() {


            Map<String, Object> mbParams;

            /*Patch Code Block*/
            {
                // The same hook pattern on the instance, which is passed as this. An unsupported
                // result falls through to a fresh empty map.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7399, new Class[]{}, Map.class);

                if (proxyResult.isSupported) {
                    mbParams = (Map<String, Object>) proxyResult.result;

                    return mbParams;

                }
            }
            /*Patch Code Block End*/

            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {


            String url;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7400, new Class[]{}, String.class);

                if (proxyResult.isSupported) {
                    url = (String) proxyResult.result;

                    return url;

                }
            }
            /*Patch Code Block End*/

            url = ApiHost.getHost5() + URL + "?";
            // The URL ends in a bare "?" because this request carries no parameters, which matches
            // the empty map from getParams.
            return url;
        }
    }
}
