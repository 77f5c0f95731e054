/*
 * Describes one order-creation call and its reply. Input gathers items, uinfo, a pay channel, a
 * total fee, coupons and extInfo, and exposes them two ways: as a parameter map through getParams,
 * and as a host-plus-URL query string through toString. The outer class holds the reply, an order
 * id and a pay parameter string. Every Input method first offers the call to PatchProxy and runs
 * its own body only when the proxy result is not supported. The constructor is private, so callers
 * can get instances only through the two static builders.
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

public class PlatCommonPayGetOrder implements Serializable {

    public long orderId = 0;  // 订单id

    public String payParam = "";  // 支付请求参数


    public static class Input extends InputBase {
        /**
         * Static, so one redirect value is shared by every Input of this class and is handed to
         * each PatchProxy.proxy call below; setting it affects all instances at once.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String items;
        public String uinfo;
        /**
         * payChannel and totalFee are ints: getParams boxes them as Integer, and toString appends
         * them as decimal text without passing them through TextUtil.encode.
         */
        public int payChannel;
        public int totalFee;
        public String coupons;
        public String extInfo;

        public static final String URL = "/napi/pay/commonpaygetorderid";

        /**
         * Fills the InputBase fields before copying the arguments; the outer class is recorded in
         * __aClass, and __pid "napi" is the value toString hands to ApiHost.encrypt to form the
         * leading host part.
         */
        private Input(String items, String uinfo, int payChannel, int totalFee, String coupons, String extInfo) {
            __aClass = PlatCommonPayGetOrder.class;
            __url = URL;
            __pid = "napi";
            __method = 1;

            this.items = items;
            this.uinfo = uinfo;
            this.payChannel = payChannel;
            this.totalFee = totalFee;
            this.coupons = coupons;
            this.extInfo = extInfo;
        }

        public static Input buildInput(String items, String uinfo, int payChannel, int totalFee, String coupons,
                                       String extInfo) {
            // The ints are boxed into Integer so they fit the Object[], while the Class[] still
            // lists int.class so the declared primitive signature is described; static builders
            // pass null as the target and true as the flag.
            PatchProxyResult result = PatchProxy.proxy( new Object[] { items, uinfo, new Integer( payChannel ),
                            new Integer( totalFee ), coupons, extInfo }, null, changeQuickRedirect, true, 7491,
                    new Class[] { String.class, String.class, int.class, int.class, String.class, String.class },
                    Input.class );
            // When the proxy reports support, its object is returned as is and no constructor runs
            // here.
            if ( result.isSupported ) {
                return ( Input ) result.result;
            }
            Input input
                    = new Input(items, uinfo, payChannel, totalFee, coupons, extInfo);
            return input;
        }

        /**
         * Without a patch this produces exactly the same Input as buildInput; only the value
         * handed to the proxy differs, so a patch can replace one builder without the other.
         */
        public static Input buildWebSocketInput(String items, String uinfo, int payChannel, int totalFee, String coupons,
                                                String extInfo) {
            PatchProxyResult result = PatchProxy.proxy( new Object[] { items, uinfo, new Integer( payChannel ),
                            new Integer( totalFee ), coupons, extInfo }, null, changeQuickRedirect, true, 7492,
                    new Class[] { String.class, String.class, int.class, int.class, String.class, String.class },
                    Input.class );
            if ( result.isSupported ) {
                return ( Input ) result.result;
            }
            Input input
                    = new Input(items, uinfo, payChannel, totalFee, coupons, extInfo);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7489,
                    new Class[] { }, Map.class );
            if ( result.isSupported ) {
                return ( Map ) result.result;
            } else {
                // A new HashMap is made on each call, with the same keys and order of meaning as
                // the toString query; strings go in raw, and a null field becomes a null value,
                // which HashMap accepts.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("items", items);
                params.put("uinfo", uinfo);
                params.put("payChannel", payChannel);
                params.put("totalFee", totalFee);
                params.put("coupons", coupons);
                params.put("extInfo", extInfo);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7490,
                    new Class[] { }, String.class );
            if ( result.isSupported ) {
                return ( String ) result.result;
            } else {
                // Built as host, URL, "?" and then each "&name=value" in fixed order; for example
                // payChannel 3 and totalFee 1990 contribute "&payChannel=3&totalFee=1990" between
                // the encoded uinfo and coupons parts.
                StringBuilder sb = new StringBuilder();
                sb.append(ApiHost.encrypt(__pid));
                sb.append(URL);
                sb.append("?");
                sb.append("&items=");
                sb.append(TextUtil.encode(items));
                sb.append("&uinfo=");
                sb.append(TextUtil.encode(uinfo));
                sb.append("&payChannel=");
                sb.append(payChannel);
                sb.append("&totalFee=");
                sb.append(totalFee);
                sb.append("&coupons=");
                sb.append(TextUtil.encode(coupons));
                sb.append("&extInfo=");
                sb.append(TextUtil.encode(extInfo));
                return sb.toString();
            }
        }
    }

}
