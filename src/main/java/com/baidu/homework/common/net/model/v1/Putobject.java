/*
 * Builds the request that sends image data, held as text in fileDate, together with a uid to the
 * /bos/feedback/putobject path. Putobject has no fields of its own; only the nested Input carries
 * data, through buildInput, getParams and toString.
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

public class Putobject implements Serializable {

    public static class Input extends InputBase {

        public final static String URL = "/bos/feedback/putobject";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long uid = 0;
        public String fileDate = ""; // 客户端传的base64转码的图片数据

        /**
         * Private, so callers outside Putobject use buildInput. Sets the path and method code 1
         * along with both fields.
         */
        private Input(long uid, String fileDate) {
            this.__aClass = Putobject.class;
            this.__url = URL;
            this.__method = 1;
            this.uid = uid;
            this.fileDate = fileDate;
        }

        /**
         * Builds input.
         *
         * @return the input
         */
        public static Input buildInput(long uid, String fileDate) {
            // The uid is boxed as a Long next to Long.TYPE in the Class array. A supported
            // PatchProxy result is returned instead of a new Input.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid), fileDate}, null, changeQuickRedirect, true, 7569, new Class[]{Long.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(uid, fileDate);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7567, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("uid", this.uid);
            // fileDate goes into the map as given, while toString passes it through
            // TextUtil.encode, so the two views of the request differ there.
            map.put("fileDate", this.fileDate);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7568, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder s = new StringBuilder();
            s.append(ApiHost.getHost5());
            s.append(URL + "?");
            s.append("&uid=" + uid);
            // Only fileDate goes through TextUtil.encode; the numeric uid is appended as is.
            s.append("&fileDate=" + TextUtil.encode(fileDate));
            return s.toString();
        }

    }

}
