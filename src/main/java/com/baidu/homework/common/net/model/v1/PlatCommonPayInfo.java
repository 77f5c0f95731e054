/*
 * Models the common-pay info reply: user info rows, products with their description rows and
 * priced versions, coupons, a payment type and coin fields. It also models the one-parameter
 * request that fetches that reply. Input carries only the items string, and shows it both as a map
 * for getParams and as an encoded query after the napi host in toString. Both of those methods,
 * and both builders, consult PatchProxy first and fall back to their own body. Every list starts
 * empty and every string blank, so a freshly built reply has no null collections or strings.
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

public class PlatCommonPayInfo implements Serializable {

    /**
     * Initialised to empty ArrayLists so code reading a new instance can iterate without a null
     * check.
     */
    public List<UinfoItem> uinfo = new ArrayList<UinfoItem>();
    public List<ProductsItem> products = new ArrayList<ProductsItem>();
    public List<CouponsItem> coupons = new ArrayList<CouponsItem>();
    public int paymentType = 0;  // 交费类型
    /**
     * hasCoinPay and coin are independent ints; nothing here ties the coin count to the flag, so
     * readers must check both.
     */
    public int hasCoinPay = 0;  //是否支持烧饼支付
    public int coin = 0;  //烧饼币数量

    public static class UinfoItem implements Serializable {

        public String key = "";  // 名称
        public String value = "";  // 内容
        public String desc = "";  // 描述

    }


    /**
     * Price appears twice: as the display string priceString on the product and as an int price
     * with a bargain on each VersionsItem; nothing here keeps them in step.
     */
    public static class ProductsItem implements Serializable {

        public int productId = 0;
        public int serviceId = 0;  //服务id
        public int itemId = 0;  //item id
        public String iapId = "";  //iap id
        public String img = "";  // 图片
        public String name = "";  // 商品名称
        public List<DescItem> desc = new ArrayList<DescItem>();
        public List<VersionsItem> versions = new ArrayList<VersionsItem>();
        public int quantity = 0;  //购买数量
        public String priceString = "";

        public static class DescItem implements Serializable {

            public String key = "";  // 名称
            public String value = "";  // 值

        }

        public static class VersionsItem implements Serializable {

            public int verId = 0;  // 版本id
            public String title = "";  // 版本文案
            public int price = 0;  // 版本价格
            public int bargain = 0;  // 版本砍价

        }
    }


    /**
     * A separate type from PlatPayCashier.CouponsItem despite the same simple name; endTime stays
     * a string and is not parsed here, and useItems holds Integer ids.
     */
    public static class CouponsItem implements Serializable {

        public String couponId = "";  // 优惠券id
        public int unit = 0;
        public int discount = 0;  // 优惠券优惠金额
        public int basePrice = 0;  // 优惠券使用基础
        public String desc = "";  // 优惠券说明
        public String endTime = "";  // 优惠券截止时间
        public List<Integer> useItems = new ArrayList<Integer>();  // 优惠券使用课程
    }




    /**
     * Request side; like the order call it uses __pid "napi" and __method 1, but it sends only
     * items.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String items;

        public static final String URL = "/napi/pay/commonpay";

        /**
         * Private, so instances come only from buildInput or buildWebSocketInput, both of which
         * the proxy can intercept.
         */
        private Input(String items) {
            __aClass = PlatCommonPayInfo.class;
            __url = URL;
            __pid = "napi";
            __method = 1;

            this.items = items;
        }

        /**
         * Static builder: null target and true are passed to the proxy; when no patch supports it,
         * a plain Input is made.
         */
        public static Input buildInput(String items) {
            PatchProxyResult result = PatchProxy.proxy( new Object[] { items }, null, changeQuickRedirect, true, 7495,
                    new Class[] { String.class }, Input.class );
            if ( result.isSupported ) {
                return ( Input ) result.result;
            }
            Input input = new Input(items);
            return input;
        }

        /**
         * Same body as buildInput when unpatched; only the value handed to the proxy differs.
         */
        public static Input buildWebSocketInput(String items) {
            PatchProxyResult result = PatchProxy.proxy( new Object[] { items }, null, changeQuickRedirect, true, 7496,
                    new Class[] { String.class }, Input.class );
            if ( result.isSupported ) {
                return ( Input ) result.result;
            }
            Input input = new Input(items);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7493,
                    new Class[] { }, Map.class );
            if ( result.isSupported ) {
                return ( Map ) result.result;
            } else {
                // Holds one entry, "items", with the raw unencoded string.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("items", items);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7494,
                    new Class[] { }, String.class );
            if ( result.isSupported ) {
                return ( String ) result.result;
            } else {
                // The result is ApiHost.encrypt("napi") + "/napi/pay/commonpay?&items=" followed
                // by the encoded items string.
                StringBuilder sb = new StringBuilder();
                sb.append(ApiHost.encrypt(__pid));
                sb.append(URL);
                sb.append("?");
                sb.append("&items=");
                sb.append(TextUtil.encode(items));
                return sb.toString();
            }
        }
    }

}
