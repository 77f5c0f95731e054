/*
 * Fetches the earlier version of a page. Input carries a page id and a version, and the response
 * holds that earlier page text in lastPageContent. Every Input method defers to PatchProxy first
 * and runs its own body only when no supported result comes back.
 */
package com.dradenor.imp.models;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 比对新数据
 */
public class LastPage implements Serializable {
    // 【可空】【+TFfy5PEMQU】【lastPageContent】上一版本的页面文件
    public String lastPageContent = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stores both ints as given; nothing rejects zero or negative ids or versions.
         */
        private Input(int pageId, int pageVersion) {
            this.__aClass = LastPage.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;
            this.pageId = pageId;
            this.pageVersion = pageVersion;
        }

        public static final String URL = "/cube/api/native/last/page";
        /**
         * Both ints are boxed for the PatchProxy argument array, with int.class twice in the
         * matching type array.
         */
        public static Input buildInput(int pageId, int pageVersion) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageId), new Integer(pageVersion)}, null, changeQuickRedirect, true, 52159, new Class[]{int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
             return new Input(pageId, pageVersion);
        }
        
        
        // 【可空】【av70/jeFIRo】【pageId】页面id
        public int pageId;
        // 【可空】【DSSSV2q+3EY】【pageVersion】页面版本
        public int pageVersion;

        /**
         * Puts pageId and pageVersion into a new map as autoboxed Integer values keyed by their
         * field names.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52157, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pageId", pageId);
            map.put("pageVersion", pageVersion);
            return map;
        }

        /**
         * Ints are appended without encoding; for pageId 12 and pageVersion 3, the part after the
         * encrypted pid is /cube/api/native/last/page?&pageId=12&pageVersion=3.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52158, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return ServiceFacade.encrypt(this.__pid) + URL + "?" + "&pageId=" + pageId + "&pageVersion=" + pageVersion;
        }
    }

}
