/*
 * Models an upload configuration reply with one DataItem for a jpg and one for an mp4. Each
 * DataItem holds a file id, a file name, header strings and a url. The Input takes a method, a
 * file id and an extension name, and buildInput and buildWebSocketInput both build the same Input
 * when no patch answers. Unlike the other inputs here, getParams returns an empty map, so the
 * three values travel only in the query string built by toString.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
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

public class OralVideoRecordRequestInfo implements Serializable {
    /**
     * Both items are created eagerly, so jpg and mp4 are non-null unless they are replaced.
     */
    public DataItem jpg = new DataItem();
    public DataItem mp4 = new DataItem();

    public static class DataItem implements Serializable {
        public String fileId = "";
        public String fileName = "";
        public List<String> header = new ArrayList();
        public String url = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/jxexamui/primary/api/getuploadconfig";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These fields are private, and toString is the only code shown that reads them.
         */
        private String extName;
        private String fileId;
        private String mMethod;

        private Input(String method, String fileId, String extName) {
            this.__aClass = OralVideoRecordRequestInfo.class;
            this.__url = URL;
            this.__method = 0;
            this.mMethod = method;
            this.fileId = fileId;
            this.extName = extName;
        }

        public static Input buildInput(String method, String fileId, String extName) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{method, fileId, extName}, null, changeQuickRedirect, true, 7467, new Class[]{String.class, String.class, String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(method, fileId, extName);
        }

        /**
         * This has the same body as buildInput apart from the values handed to the proxy. Without
         * a patch it returns an identical Input.
         */
        public static Input buildWebSocketInput(String method, String fileId, String extName) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{method, fileId, extName}, null, changeQuickRedirect, true, 7468, new Class[]{String.class, String.class, String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(method, fileId, extName);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7465, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // No parameters are put in the map; method, fileId and extName are sent only through
            // the query that toString builds.
            return new HashMap();
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7466, new Class[0], String.class);
            // The query puts method first, then extName, then fileId, each encoded with
            // TextUtil.encode.
            return proxy.isSupported ? (String) proxy.result : ApiHost.getHost5() + URL + "?&method=" + TextUtil.encode(this.mMethod) + "&extName=" + TextUtil.encode(this.extName) + "&fileId=" + TextUtil.encode(this.fileId);
        }
    }
}
