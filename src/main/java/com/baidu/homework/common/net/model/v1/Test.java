/*
 * Describes a request to the /test/hui/test path that carries no parameters. The enclosing class
 * holds a list of ChatMessageTask objects that starts empty. Input instances come from either of
 * two static factories. getParams yields an empty map and toString yields the host-5 URL ending in
 * a bare question mark. Each method defers to a Robust patch when one handles it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.media.ChatMessageTask;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Test implements Serializable {
    /**
     * Starts as an empty list, so it is not null unless something assigns null to it.
     */
    public List<ChatMessageTask> list = new ArrayList<ChatMessageTask>();

    public static class Input extends InputBase {
        public static final String URL = "/test/hui/test";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sets the InputBase fields and nothing else, since this request has no parameters.
         */
        private Input() {
            __aClass = Test.class;
            __url = URL;
            __method = 1;
        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7837,
                    new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        /**
         * Builds the same parameterless Input as buildInput. Only its patch index, 7838, differs,
         * so a patch can change one factory without the other.
         */
        public static Input buildWebSocketInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7838,
                    new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7835,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Empty because Input has no fields, and a new map is returned on each call.
            Map<String, Object> params = new HashMap<String, Object>();
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7836,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // With no parameters, the URL ends in a lone "?" after the path.
            String path = ApiHost.getHost5() + "/test/hui/test?";
            return path;
        }
    }
}
