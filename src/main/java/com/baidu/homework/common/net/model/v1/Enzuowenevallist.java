/*
 * Requests a slice of entries from /search/browse/enzuowenevallist, chosen by the two ints pn and
 * rn, and models the reply as a hasMore flag plus a list of EvallistItem. evallist starts as an
 * empty ArrayList and hasMore as false, so an unfilled reply can be iterated without a null check.
 * Input instances come from buildInput or buildWebSocketInput, which share the private
 * constructor. getParams and toString both emit pn and rn, in that order.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Enzuowenevallist implements Serializable {

    public boolean hasMore = false;
    /**
     * 点评列表, pn参数控制
     */
    public List<EvallistItem> evallist = new ArrayList<>();

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/search/browse/enzuowenevallist";
        /**
         * 第几页
         */
        public int pn;
        /**
         * 多少条
         */
        public int rn;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7053, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> param = new HashMap<>();
            // The ints are boxed to Integer as map values; no range check is made, so zero or
            // negative values are sent unchanged.
            param.put("pn", pn);
            param.put("rn", rn);
            return param;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7054, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // The numbers are appended directly, without TextUtil.encode; pn 2 and rn 20 give
            // getBaseHost() + "/search/browse/enzuowenevallist?&pn=2&rn=20".
            return HostConfig2.getBaseHost() + URL + "?&pn=" + pn + "&rn=" + rn;
        }

        public static Input buildInput(int pn, int rn) {
            // pn and rn are boxed with new Integer so they fit the Object[] for PatchProxy, while
            // int.class keeps their declared types.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pn), new Integer(rn)}, null, changeQuickRedirect, true, 7055, new Class[]{int.class, int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(pn, rn);
        }

        public static Input buildWebSocketInput(int pn, int rn) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pn), new Integer(rn)}, null, changeQuickRedirect, true, 7056, new Class[]{int.class, int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(pn, rn);
        }

        private Input(int pn, int rn) {
            __aClass = Enzuowenevallist.class;
            __url = URL;
            __method = 1;

            this.pn = pn;
            this.rn = rn;
        }

    }

    /**
     * One list entry; a new entry has empty strings for sid and content and 0 for updateTime and
     * score until it is filled.
     */
    public static class EvallistItem implements Serializable {

        /**
         * 搜索id
         */
        public String sid = "";
        /**
         * 修改时间
         */
        public long updateTime = 0;
        public int score = 0;
        public String content = "";

    }

}
