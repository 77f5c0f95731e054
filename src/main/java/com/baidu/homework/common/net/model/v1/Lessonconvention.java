/*
 * Describes a request to the convention-page endpoint that takes no parameters, paired with a
 * response class that declares no fields of its own. Both factories return a new Input with the
 * same settings. getParams returns an empty map, and toString gives the getHost5 host followed by
 * the path and a bare "?". As with the other requests in this package, each method lets the Robust
 * patch proxy supply the result first when the proxy reports support.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Lessonconvention implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/conventionpage";
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 7339, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        /**
         * Builds the same object as buildInput; only the patch hook it consults is different.
         */
        public static Input buildWebSocketInput() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 7340, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        private Input() {
            // Links the request to Lessonconvention as its response type, even though that class
            // has no fields to fill.
            this.__aClass = Lessonconvention.class;
            this.__url = URL;
            this.__method = 1;
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7337, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new map is returned on every call, so a caller that adds entries does not change
            // what later calls return.
            return new HashMap();
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7338, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Nothing follows the "?", because this request carries no query values.
            return LiveCommonHelper.getHost5() + "/course/lesson/conventionpage?";
        }
    }
}
