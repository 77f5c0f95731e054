/*
 * Holds the response for a new-user gift call, whose single field is a jump URL that defaults to
 * "", and builds its request. buildInput takes two int flags, registerUser and firstUser.
 * getParams exposes them under those names, and toString appends them to HostConfig2.getBaseHost.
 * Each public Input method first asks the Robust PatchProxy hook and returns its result when
 * supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NewUserGift implements Serializable {

    /**
     * Defaults to "", so a fresh instance reads as an empty string rather than null.
     */
    public String jumpUrl = "";


    public static class Input extends InputBase {
        @SuppressWarnings("unused")
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static String URL = "/goods/na/api/newgift";

        /**
         * Both flags are stored as given, and nothing limits them to 0 or 1. Method code 0 here
         * differs from the 1 used by the message requests in this package.
         */
        private Input(int registerUser, int firstUser) {
            __aClass = NewUserGift.class;
            __url = URL;
            __method = 0;

            this.registerUser = registerUser;
            this.firstUser = firstUser;

        }
        /**
         * 是否是新注册用户
         * */
        public int registerUser;
        /**
         * 是否是首次访问
         * */
        public int firstUser;

        public static Input buildInput(int registerUser, int firstUser) {


            Input input;

            /*Patch Code Block*/
            {
                // Both ints are boxed into the hook's Object array, and the int.class entries
                // record the primitive signature.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(registerUser), new Integer(firstUser)}, null, changeQuickRedirect, true, 7414, new Class[]{int.class, int.class}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input(registerUser, firstUser);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {


            Map<String, Object> mbParams;

            /*Patch Code Block*/
            {
                // The instance hook runs first. An unsupported result falls through to building
                // the map from the two fields.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7412, new Class[]{}, Map.class);

                if (proxyResult.isSupported) {
                    mbParams = (Map<String, Object>) proxyResult.result;

                    return mbParams;

                }
            }
            /*Patch Code Block End*/

            Map<String, Object> mbParams1 = new HashMap<String, Object>();

            // The keys and values match the query in toString, so the map and the URL carry the
            // same two flags.
            mbParams1.put("registerUser", registerUser);

            mbParams1.put("firstUser", firstUser);
            return mbParams1;
        }

        /**
         * For example, registerUser 1 and firstUser 0 give base host +
         * "/goods/na/api/newgift?&registerUser=1&firstUser=0".
         */
        @Override
        public String toString() {


            String url;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7413, new Class[]{}, String.class);

                if (proxyResult.isSupported) {
                    url = (String) proxyResult.result;

                    return url;

                }
            }
            /*Patch Code Block End*/

            url = HostConfig2.getBaseHost() + URL + "?&registerUser=" + registerUser +
                    "&firstUser=" + firstUser;
            return url;
        }
    }
}
