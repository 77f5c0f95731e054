/*
 * Holds the response for a list of apps, where each item has a name, a resource id and an icon
 * URL, and builds its request. The request has no parameters: getParams returns an empty map, and
 * toString joins ApiHost.encrypt applied to the "saas-passport" pid with the path. Each public
 * Input method first asks the Robust PatchProxy hook and returns its result when supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewUserBrandAppList implements Serializable {

    /**
     * Initialised empty, so a fresh instance never holds null here.
     */
    public List<DataItem> data = new ArrayList<DataItem>();

    /**
     * Can be built locally from a name and a resource id. iconUrl starts as "" and is not set by
     * the constructor.
     */
    public static class DataItem implements Serializable {
        public String name;
        public int resId;
        public String iconUrl = "";

        public DataItem(String name, int resId) {
            this.name = name;
            this.resId = resId;
        }
    }

    public static class Input extends InputBase {
        @SuppressWarnings("unused")
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static String URL = "/session/submit/unionloginapps";


        private Input() {
            __aClass = NewUserBrandAppList.class;
            __url = URL;
            // toString reads __pid to pick its host, so it must be set here. This request uses
            // method code 0, unlike the 1 used by most requests in this package.
            __pid = "saas-passport";
            __method = 0;

        }

        public static Input buildInput() {


            Input input;

            /*Patch Code Block*/
            {
                // A supported hook result is returned as the Input, and otherwise the private
                // constructor runs.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7411, new Class[]{}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input();
            return input;
        }

        @Override
        public Map<String, Object> getParams() {


            Map<String, Object> mbParams;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7409, new Class[]{}, Map.class);

                if (proxyResult.isSupported) {
                    mbParams = (Map<String, Object>) proxyResult.result;

                    return mbParams;

                }
            }
            /*Patch Code Block End*/

            Map<String, Object> mbParams1 = new HashMap<String, Object>();

            // Always returns a new empty map, with no keys.
            return mbParams1;
        }

        @Override
        public String toString() {


            String url;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7410, new Class[]{}, String.class);

                if (proxyResult.isSupported) {
                    url = (String) proxyResult.result;

                    return url;

                }
            }
            /*Patch Code Block End*/

            url = ApiHost.encrypt(__pid) + URL + "?";
            // With no parameters, the URL ends in a bare "?".
            return url;
        }
    }
}
