/*
 * Models the submit-order call. Input.buildInput creates the request: the target path, the
 * response class and the HTTP method code, plus the nine order parameters. getParams and toString
 * turn those parameters into a map or a query URL. The outer class holds the decoded response
 * fields. Each of the three Input methods first checks the Robust patch proxy.
 */
package com.syronix.adsdk.order.model;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Submitorder  implements  Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/cube/api/v2/submitorder";
        public static ChangeQuickRedirect changeQuickRedirect;

        public int orderSource;
        public String skuList;
        public String saleChannel;
        public String flowPond;
        public String lastfrom;
        public String appId;
        public int addressPostposition;
        public String ua;
        public String appType;

        /**
         * Private, so callers go through buildInput, which lets a patch swap the instance.
         * __aClass names Submitorder as the type the response is parsed into. __method is set to
         * 1, and the path and pid "cube" select the endpoint.
         */
        private Input(int orderSource, String skuList, String saleChannel, String flowPond, String lastfrom, String appId, int addressPostposition, String ua, String appType) {
            super();
            this.__aClass = Submitorder.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;
            this.orderSource = orderSource;
            this.skuList = skuList;
            this.saleChannel = saleChannel;
            this.flowPond = flowPond;
            this.lastfrom = lastfrom;
            this.appId = appId;
            this.addressPostposition = addressPostposition;
            this.ua = ua;
            this.appType = appType;
        }

        /**
         * The boxed arguments and the Class array passed to the proxy follow the parameter order,
         * with Integer.TYPE matching each int.
         */
        public static Input buildInput(int orderSource, String skuList, String saleChannel, String flowPond, String lastfrom, String appId, int addressPostposition, String ua, String appType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(orderSource), skuList, saleChannel, flowPond, lastfrom, appId, new Integer(addressPostposition), ua, appType}, null, Input.changeQuickRedirect, true, 17688, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(orderSource, skuList, saleChannel, flowPond, lastfrom, appId, addressPostposition, ua, appType);
        }

        /**
         * Builds a new HashMap on each call with the nine parameter names as keys. The two int
         * fields are autoboxed to Integer, and null String fields are stored as null values.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17686, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("orderSource", orderSource);
            map.put("skuList", skuList);
            map.put("saleChannel", saleChannel);
            map.put("flowPond", flowPond);
            map.put("lastfrom", lastfrom);
            map.put("appId", appId);
            map.put("addressPostposition", addressPostposition);
            map.put("ua", ua);
            map.put("appType", appType);
            return map;
        }

        /**
         * The host prefix comes from ApiHost.encrypt(__pid) with the path appended. The query
         * starts with "?&". The String values go through TextUtil.encode, but addressPostposition
         * and orderSource go in as raw numbers at the end. For example, orderSource 2 ends the URL
         * with "&orderSource=2".
         */
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17687, new Class[0], String.class);
            return proxy.isSupported ? (String) proxy.result : ApiHost.encrypt(__pid) + URL + "?&skuList=" + TextUtil.encode(skuList) + "&saleChannel=" + TextUtil.encode(saleChannel) + "&flowPond=" + TextUtil.encode(flowPond) + "&lastfrom=" + TextUtil.encode(lastfrom) + "&appId=" + TextUtil.encode(appId) + "&ua=" + TextUtil.encode(ua) + "&appType=" + TextUtil.encode(appType) + "&addressPostposition=" + addressPostposition + "&orderSource=" + orderSource;
        }
    }

    /**
     * canNotBuyReasonType : 0
     * canNotBuyReasonMsg :
     * payStatus : 0
     * newReturnURL :
     * expireTime : 0
     * currentTime : 0
     * orderIds :
     * payIds :
     */


    public long canNotBuyReasonType = 0L;
    /**
     * Response fields start at zero or empty, so any field the server omits keeps that default
     * after parsing.
     */
    public String canNotBuyReasonMsg = "";
    public long payStatus = 0L;
    public String newReturnURL = "";
    public long expireTime = 0L;
    public long currentTime = 0L;
    public String orderIds = "";
    public String payIds = "";
}
