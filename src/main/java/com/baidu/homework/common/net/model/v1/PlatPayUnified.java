/*
 * Describes the unified order call. Input carries items, a channel code, a total fee, coupons, an
 * isGray int and extInfo. It exposes them as a map and as a query string on HostConfig2's base
 * host. The reply returns an order id, a channel id and code, and a pay parameter string. Every
 * Input method tries PatchProxy first and builds its own result only when the proxy does not
 * support the call.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付下单接口
 */
public class PlatPayUnified implements Serializable {

    public long orderId = 0;  // 订单id
    public int channelId = 0;  //渠道id
    public String payChannel = "";  // 渠道编码
    /**
     * Returned as an opaque string; nothing here parses it.
     */
    public String payParam = "";  // 支付参数


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String items;
        /**
         * A String here, whereas PlatCommonPayGetOrder.Input takes payChannel as an int.
         */
        public String payChannel;
        public int totalFee;
        public String coupons;
        /**
         * Sent as the given int in both getParams and toString; no range is checked.
         */
        public int isGray;
        public String extInfo;

        public static final String URL = "/support/pay/unified";

        /**
         * __method is 1 as in the napi inputs, but __pid is not set, because the host comes from
         * HostConfig2.
         */
        private Input(String items, String payChannel, int totalFee, String coupons, int isGray, String extInfo) {
            __aClass = PlatPayUnified.class;
            __url = URL;
            __method = 1;

            this.items = items;
            this.payChannel = payChannel;
            this.totalFee = totalFee;
            this.coupons = coupons;
            this.isGray = isGray;
            this.extInfo = extInfo;
        }

        public static Input buildInput(String items, String payChannel, int totalFee, String coupons, int isGray,
                                       String extInfo) {
            // totalFee and isGray are boxed at positions three and five; the Object[] and the
            // Class[] must keep the parameter order, or the proxy gets a mismatched signature.
            PatchProxyResult result = PatchProxy.proxy( new Object[] { items, payChannel, new Integer( totalFee ),
                            coupons, new Integer( isGray ), extInfo }, null, changeQuickRedirect, true, 7505,
                    new Class[] { String.class, String.class, int.class, String.class, int.class, String.class },
                    Input.class );
            if ( result.isSupported ) {
                return ( Input ) result.result;
            }
            Input input
                    = new Input(items, payChannel, totalFee, coupons, isGray, extInfo);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7503,
                    new Class[] { }, Map.class );
            if ( result.isSupported ) {
                return ( Map ) result.result;
            } else {
                // Six raw entries; the ints are boxed as Integer and the strings are stored
                // unencoded, null included.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("items", items);
                params.put("payChannel", payChannel);
                params.put("totalFee", totalFee);
                params.put("coupons", coupons);
                params.put("isGray", isGray);
                params.put("extInfo", extInfo);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7504,
                    new Class[] { }, String.class );
            if ( result.isSupported ) {
                return ( String ) result.result;
            } else {
                // Strings pass through TextUtil.encode and ints are appended as is; for example
                // totalFee 500 and isGray 0 give "&totalFee=500" and "&isGray=0" between the
                // encoded channel, coupons and extInfo parts.
                StringBuilder sb = new StringBuilder();
                sb.append(HostConfig2.getBaseHost());
                sb.append(URL);
                sb.append("?");
                sb.append("&items=");
                sb.append(TextUtil.encode(items));
                sb.append("&payChannel=");
                sb.append(TextUtil.encode(payChannel));
                sb.append("&totalFee=");
                sb.append(totalFee);
                sb.append("&coupons=");
                sb.append(TextUtil.encode(coupons));
                sb.append("&isGray=");
                sb.append(isGray);
                sb.append("&extInfo=");
                sb.append(TextUtil.encode(extInfo));
                return sb.toString();
            }
        }
    }

}
