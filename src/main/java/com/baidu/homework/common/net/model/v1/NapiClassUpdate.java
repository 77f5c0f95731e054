/*
 * Builds a class-update request that carries one class id. The constructor Base64-encodes a
 * non-empty id once, so getParams and toString both see the encoded form. toString then runs that
 * form through TextUtil.encode and appends it to the host from ServiceProvider's ConfigService.
 * buildInput and buildWebSocketInput build identical inputs through the same private constructor.
 * Each public Input method first asks the Robust PatchProxy hook and returns its result when
 * supported. The outer class declares no response fields.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NapiClassUpdate implements Serializable {

    public static class Input extends InputBase {
        @SuppressWarnings("unused")
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static String URL = "/stucenter/na/user/classupdate";
	/**
	*班级id
	*/
        public String classId;

        /**
         * A null or empty id is stored unchanged. Any other id has its default-charset bytes
         * Base64-encoded with NO_WRAP, so the result has no line breaks; for example, "12" becomes
         * "MTI=".
         */
        private Input(String classId) {
            __aClass = NapiClassUpdate.class;
            __url = URL;
            __method = 1;

            this.classId = classId;

            // TextUtils.isEmpty covers both null and "", so getBytes is never called on a null id.
            if (!TextUtils.isEmpty(classId)) {
                this.classId = new String(Base64.encode(this.classId.getBytes(), Base64.NO_WRAP));
            }
        }

        public static Input buildInput(String classId) {


            Input input;

            /*Patch Code Block*/
            {
                // The String argument goes into the hook's Object array as is, and the Class array
                // records the String signature.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classId}, null, changeQuickRedirect, true, 7404, new Class[]{String.class}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input(classId);
            return input;
        }

        /**
         * Builds exactly what buildInput builds, including the Base64 step; only its hook call is
         * separate.
         */
        public static Input buildWebSocketInput(String classId) {


            Input input;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classId}, null, changeQuickRedirect, true, 7405, new Class[]{String.class}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input(classId);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {


            Map<String, Object> mbParams;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7402, new Class[]{}, Map.class);

                if (proxyResult.isSupported) {
                    mbParams = (Map<String, Object>) proxyResult.result;

                    return mbParams;

                }
            }
            /*Patch Code Block End*/

            Map<String, Object> mbParams1 = new HashMap<String, Object>();

            // Puts the already-encoded id, so the map value and the URL value start from the same
            // Base64 text.
            mbParams1.put("classId", classId);
            return mbParams1;
        }

        @Override
        public String toString() {


            String url;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7403, new Class[]{}, String.class);

                if (proxyResult.isSupported) {
                    url = (String) proxyResult.result;

                    return url;

                }
            }
            /*Patch Code Block End*/

            url = ServiceProvider.get( ConfigService.class ).getHost() + URL + "?&classId=" + TextUtil.encode(classId);
            // The query begins "?&", and classId is appended in its Base64 form after
            // TextUtil.encode.
            return url;
        }
    }
}
