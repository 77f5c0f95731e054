/*
 * Describes the cashier call. The reply holds a single product with its description rows, coupon
 * codes, the pay channels to offer, a quantity, a total and a reduced fee, a coin count and a
 * cashier text. Input sends only an items string. Unlike the napi inputs, it takes its host from
 * HostConfig2.getBaseHost() and sets __method 0. Each Input method asks PatchProxy first and uses
 * its own body only when the result is not supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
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
 * 收银台接口
 */
public class PlatPayCashier implements Serializable {

    /**
     * A single object, not a list, made up front so product fields can be read on a fresh instance
     * without a null check.
     */
    public Product product = new Product();
    public List<CouponsItem> coupons = new ArrayList<CouponsItem>();  // 优惠券列表
    public List<PayChannelsItem> payChannels = new ArrayList<PayChannelsItem>();  // 渠道列表
    public int quantity = 0;  // 商品数量
    /**
     * totalFee and reduceFee are separate ints; nothing here derives one from the other or from
     * quantity.
     */
    public int totalFee = 0;  // 总金额
    public int reduceFee = 0;  // 优惠金额
    public int coin = 0;  // 烧饼币数
    public String cashier = "";  // 简化收银台文案

    public static class Product implements Serializable {

        public int serviceId = 0;  // 服务id
        public int itemId = 0;  // 商品id
        public String iapId = "";  // iapID
        public String name = "";  // 商品名称
        public List<DescItem> desc = new ArrayList<DescItem>();  // 商品
        public String priceString = "";
        public int price = 0;  // 支付价格
        public int fee = 0;  // 抵扣金额


        public static class DescItem implements Serializable {

            public String key = "";  // key
            public String value = "";  // 内容
        }

    }


    /**
     * selected is an int flag per channel; nothing here ensures that only one channel has it set.
     */
    public static class PayChannelsItem implements Serializable {

        public int channelId = 0;  // 渠道号
        public String payChannel = "";  // 渠道编码
        public String name = "";  //渠道名称
        public int selected = 0;  // 默认选中渠道
    }

    /**
     * Carries only a code, unlike PlatCommonPayInfo.CouponsItem, which has amounts and dates.
     */
    public static class CouponsItem implements Serializable {

        public String code = "";  // 抵用券代码
    }


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String items;

        public static final String URL = "/support/pay/cashier";

        /**
         * __pid is left unset because toString builds the host from HostConfig2 rather than from
         * ApiHost.encrypt(__pid).
         */
        private Input(String items) {
            __aClass = PlatPayCashier.class;
            __url = URL;
            __method = 0;

            this.items = items;
        }

        /**
         * The only builder on this Input; no WebSocket variant exists.
         */
        public static Input buildInput(String items) {
            PatchProxyResult result = PatchProxy.proxy( new Object[] { items }, null, changeQuickRedirect, true, 7499,
                    new Class[] { String.class }, Input.class );
            if ( result.isSupported ) {
                return ( Input ) result.result;
            }
            Input input = new Input(items);
            return input;
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7497,
                    new Class[] { }, Map.class );
            if ( result.isSupported ) {
                return ( Map ) result.result;
            } else {
                // One raw "items" entry in a new map on each call.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("items", items);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7498,
                    new Class[] { }, String.class );
            if ( result.isSupported ) {
                return ( String ) result.result;
            } else {
                // For example, items encoded as E gives HostConfig2.getBaseHost() +
                // "/support/pay/cashier?&items=" + E.
                StringBuilder sb = new StringBuilder();
                sb.append(HostConfig2.getBaseHost());
                sb.append(URL);
                sb.append("?");
                sb.append("&items=");
                sb.append(TextUtil.encode(items));
                return sb.toString();
            }
        }
    }

}
