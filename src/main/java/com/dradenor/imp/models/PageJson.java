/*
 * Fetches page files in bulk. Input sends a referral code, a flow token, an app id and a
 * comma-separated list of page ids. The response is a list of items pairing each page id with its
 * version and content. Each Input method defers to PatchProxy first and uses its own body only
 * when no supported result is returned.
 */
package com.dradenor.imp.models;

import com.baidu.media.ServiceFacade;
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

/**
 * 页面json
 */
public class PageJson implements Serializable {
    // 【可空】【laB7dclOYHw】【pageList】列表
    public List<PageInfoItem> pageList = new ArrayList<PageInfoItem>();

    /**
     * One returned page; pageVersion here is a long, whereas the request classes in this package
     * send pageVersion as an int.
     */
    public static class PageInfoItem implements Serializable {
        // 【可空】【pO2hP9MBlbw】【pageContent】页面文件
        public String pageContent = "";
        // 【可空】【av70/jeFIRo】【pageId】页面id
        public int pageId = 0;
        // 【可空】【RtlToWPmeEA】【pageVersion】页面版本
        public long pageVersion = 0;
    }

    /**
     * Request for the page json endpoint; all four of its fields are strings.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private; stores the four strings unchanged, so pageIds keeps whatever separators the
         * caller used.
         */
        private Input(String extdata, String flowPond, String appId, String pageIds) {
            this.__aClass = PageJson.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;
            this.extdata = extdata;
            this.flowPond = flowPond;
            this.appId = appId;
            this.pageIds = pageIds;
        }

        public static final String URL = "/cube/api/native/page/json";
        /**
         * A supported PatchProxy result is cast to Input; otherwise a new Input wraps the four
         * arguments.
         */
        public static Input buildInput(String extdata, String flowPond, String appId, String pageIds) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{extdata, flowPond, appId, pageIds}, null, changeQuickRedirect, true, 52178, new Class[]{String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
             return new Input(extdata, flowPond, appId, pageIds);
        }
        
        
        // 【可空】【7gMD3kpZKUU】【extdata】推荐码
        public String extdata;
        // 【可空】【YlMTlz3ClTY】【flowPond】下单跳转的token，不同页面跳转，标识不同
        public String flowPond;
        // 【可空】【+rqLrDVDXdk】【appId】appId
        public String appId;
        // 【可空】【lzrPpxXFQVc】【pageIds】页面id，多个页面id，逗号分隔
        public String pageIds;

        /**
         * Returns a new map with the four strings keyed by field name; pageIds stays one string
         * and is not split into separate ids.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52176, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("extdata", extdata);
            map.put("flowPond", flowPond);
            map.put("appId", appId);
            map.put("pageIds", pageIds);
            return map;
        }

        /**
         * Each field goes through TextUtil.encode, so the commas in pageIds are handed to it along
         * with the ids. For example, pageIds "1,2" becomes &pageIds= followed by the encoded form
         * of "1,2".
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52177, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return ServiceFacade.encrypt(this.__pid) + URL + "?" + "&extdata=" + TextUtil.encode(extdata) + "&flowPond=" + TextUtil.encode(flowPond) + "&appId=" + TextUtil.encode(appId) + "&pageIds=" + TextUtil.encode(pageIds);
        }
    }

}
