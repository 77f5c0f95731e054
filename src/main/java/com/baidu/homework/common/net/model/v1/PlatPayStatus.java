/*
 * Describes the pay-status query. Input carries one long order id. getParams boxes it into a
 * one-entry map, and toString appends it after HostConfig2's base host and the status URL. The
 * reply echoes the user id and order id and adds an int pay status and a channel code. Like the
 * other pay inputs, each method defers to PatchProxy first.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PlatPayStatus implements Serializable {

    public long uid = 0;  // 用户id
    public long orderId = 0;  // 提交的订单Id
    /**
     * An int code; no values or meanings are defined here.
     */
    public int payStatus = 0;  // 订单支付状态
    public String payChannel = "";  // 渠道code


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A long, the same type as the orderId returned by PlatCommonPayGetOrder and
         * PlatPayUnified, so an id read from either reply can be passed in without conversion.
         */
        public long orderId;

        public static final String URL = "/support/pay/status";

        private Input(long orderId) {
            __aClass = PlatPayStatus.class;
            __url = URL;
            __method = 0;

            this.orderId = orderId;
        }

        public static Input buildInput(long orderId) {
            // The long is boxed as Long, and the Class[] names long.class to describe the
            // primitive parameter.
            PatchProxyResult result = PatchProxy.proxy( new Object[] { new Long( orderId ) }, null,
                    changeQuickRedirect, true, 7502, new Class[] { long.class }, Input.class );
            if ( result.isSupported ) {
                return ( Input ) result.result;
            }
            Input input = new Input(orderId);
            return input;
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7500,
                    new Class[] { }, Map.class );
            if ( result.isSupported ) {
                return ( Map ) result.result;
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                // Stored as a boxed Long under "orderId".
                params.put("orderId", orderId);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7501,
                    new Class[] { }, String.class );
            if ( result.isSupported ) {
                return ( String ) result.result;
            } else {
                // A number needs no TextUtil.encode; orderId 1024 yields HostConfig2.getBaseHost()
                // + "/support/pay/status?&orderId=1024".
                StringBuilder sb = new StringBuilder();
                sb.append(HostConfig2.getBaseHost());
                sb.append(URL);
                sb.append("?");
                sb.append("&orderId=");
                sb.append(orderId);
                return sb.toString();
            }
        }
    }

}
