/*
 * Builds the request for /course/api/uploadfile identified by a single file token. The enclosing
 * class holds ori, name and url strings that default to empty. Two static factories, buildInput
 * and buildWebSocketInput, construct identical Input objects and differ only in patch index.
 * getParams sends the token unencoded under the key filetoken, and toString appends its
 * TextUtil-encoded form to the host-5 URL.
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

public class Uploadfile implements Serializable {
    /**
     * All three strings start empty rather than null.
     */
    public String ori = "";
    public String name = "";
    public String url = "";

    public static class Input extends InputBase {
        public static final String URL = "/course/api/uploadfile";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String filetoken;

        private Input(String filetoken) {
            __aClass = Uploadfile.class;
            __url = URL;
            __method = 1;
            this.filetoken = filetoken;
        }

        /**
         * 传入参数: filetoken：文件所属信令的filetoken
         */
        public static Input buildInput(String filetoken) {
            // Patch index 7853 identifies this factory, separate from the WebSocket one.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{filetoken}, null, changeQuickRedirect, true, 7853,
                    new Class[]{String.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(filetoken);
        }

        /**
         * 传入参数: filetoken：文件所属信令的filetoken
         */
        public static Input buildWebSocketInput(String filetoken) {
            // Same body as buildInput, but with its own index, 7854, so each factory can be
            // patched on its own.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{filetoken}, null, changeQuickRedirect, true, 7854,
                    new Class[]{String.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(filetoken);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7851,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The key is lowercase filetoken, which the Uploadreviewcontent request spells
            // fileToken.
            params.put("filetoken", filetoken);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7852,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The result is host + "/course/api/uploadfile?&filetoken=" +
            // TextUtil.encode(filetoken).
            String path = ApiHost.getHost5() + "/course/api/uploadfile?&filetoken="
                    + TextUtil.encode(filetoken);
            return path;
        }
    }
}
