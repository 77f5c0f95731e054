/*
 * Models a request to /parent/notebook/checkaddtid that sends an int addType and a tids string,
 * and a reply listing ListItem pairs of tid and wid. Input is built through buildInput; getParams
 * and toString produce the map and a URL on FuseLibHostConfig.getHost(__pid), each preceded by a
 * PatchProxy.proxy check whose supported result is returned directly.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentNotebookCheckAddTid implements Serializable {
    public List<ListItem> list;

    /**
     * Starts empty so a new instance lists no pairs.
     */
    public ParentNotebookCheckAddTid() {
        this.list = new ArrayList();
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int addType;
        /**
         * A single string; no splitting or checking of it happens here.
         */
        public String tids;
        public static final String URL = "/parent/notebook/checkaddtid";

        private Input(int addType, String tids) {
            this.__aClass = ParentNotebookCheckAddTid.class;
            this.__url = URL;
            // __pid is set empty and used only to pick the host in toString.
            this.__pid = "";
            this.__method = 1;
            this.addType = addType;
            this.tids = tids;
        }

        public static Input buildInput(int addType, String tids) {
            // addType is boxed, with Integer.TYPE in the Class array matching the int parameter.
            Object[] objArr = {new Integer(addType), tids};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 49196, new Class[]{Integer.TYPE, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(addType, tids);
        }

        @Override
        public Map<String, Object> getParams() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49194, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("addType", Integer.valueOf(this.addType));
            // addType is boxed for the Object-valued map; tids goes in unchanged, null included.
            map.put("tids", this.tids);
            return map;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49195, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: addType 1 and tids x give the host, then
            // /parent/notebook/checkaddtid?&addType=1&tids= followed by TextUtil.encode(x).
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(this.__pid));
            sb.append(URL);
            sb.append("?");
            sb.append("&addType=");
            sb.append(this.addType);
            sb.append("&tids=");
            sb.append(TextUtil.encode(this.tids));
            return sb.toString();
        }
    }

    /**
     * Pairs one tid with a wid; both start as empty strings.
     */
    public static class ListItem implements Serializable {
        public String tid;
        public String wid;

        public ListItem() {
            this.tid = "";
            this.wid = "";
        }
    }
}
