/*
 * Builds a request that sends one message id to a delete path; the outer class has no response
 * fields of its own. The id is stored raw. getParams puts it in the map unchanged, while toString
 * runs it through TextUtil.encode and joins it to ApiHost.encrypt applied to the "saas-msg" pid.
 * Each public Input method first asks the Robust PatchProxy hook and returns its result when
 * supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NewmsgDelete implements Serializable {

    public static class Input extends InputBase {
        @SuppressWarnings("unused")
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static String URL = "/message/news/delete";
        public String messageId;

        /**
         * messageId is not checked, so null or "" is stored and sent as given.
         */
        private Input(String messageId) {
            __aClass = NewmsgDelete.class;
            __url = URL;
            // toString builds its host from __pid, so the pid must be set before any URL is
            // formed.
            __pid = "saas-msg";
            __method = 1;

            this.messageId = messageId;

        }

        public static Input buildInput(String messageId) {


            Input input;

            /*Patch Code Block*/
            {
                // The String argument goes straight into the hook's Object array with a matching
                // String.class signature.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{messageId}, null, changeQuickRedirect, true, 7417, new Class[]{String.class}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input(messageId);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {


            Map<String, Object> mbParams;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7415, new Class[]{}, Map.class);

                if (proxyResult.isSupported) {
                    mbParams = (Map<String, Object>) proxyResult.result;

                    return mbParams;

                }
            }
            /*Patch Code Block End*/

            Map<String, Object> mbParams1 = new HashMap<String, Object>();

            // This is the raw, unencoded id; only the URL form goes through TextUtil.encode.
            mbParams1.put("messageId", messageId);

            return mbParams1;
        }

        @Override
        public String toString() {


            String url;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7416, new Class[]{}, String.class);

                if (proxyResult.isSupported) {
                    url = (String) proxyResult.result;

                    return url;

                }
            }
            /*Patch Code Block End*/

            url = ApiHost.encrypt(__pid) + URL + "?&messageId=" + TextUtil.encode(messageId);
            // For example, messageId "m1" gives the encrypted host +
            // "/message/news/delete?&messageId=" + TextUtil.encode("m1").
            return url;
        }
    }
}
