/*
 * Describes a request to /ibserver/iot-openapi/common/upload that carries a single ext value. The
 * enclosing class holds url, path, uploadID, prePaths, offset and total, each starting empty or
 * zero. The sibling inputs use ApiHost.getHost5(), but toString here takes its base from
 * ApiHostConfig.getUrl with the __pid value the constructor sets, so changing __pid changes the
 * host.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Upload implements Serializable {
    public String url = "";
    public String path = "";
    /**
     * Starts as an empty list rather than null.
     */
    public List<String> prePaths = new ArrayList<String>();
    public String uploadID = "";
    /**
     * offset and total both start at 0.
     */
    public long offset = 0;
    public long total = 0;

    public static class Input extends InputBase {
        public static final String URL = "/ibserver/iot-openapi/common/upload";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String ext;

        private Input(String ext) {
            __aClass = Upload.class;
            __url = URL;
            // toString hands this value to ApiHostConfig.getUrl to pick the base URL.
            __pid = "";
            __method = 1;
            this.ext = ext;
        }

        public static Input buildInput(String ext) {
            // ext is the only argument, so the patch array and class array each hold one String
            // entry.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ext}, null, changeQuickRedirect, true, 7850,
                    new Class[]{String.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(ext);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7848,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // ext is stored raw; only toString encodes it.
            params.put("ext", ext);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7849,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The result is base + "/ibserver/iot-openapi/common/upload?&ext=" +
            // TextUtil.encode(ext), where the base comes from __pid rather than from a fixed host.
            String path = ApiHostConfig.getUrl(__pid) + "/ibserver/iot-openapi/common/upload?&ext="
                    + TextUtil.encode(ext);
            return path;
        }
    }
}
