/*
 * Carries the payment-info response, made of a coin balance holder, a list of pay channels and two
 * links, together with the parameterless request that fetches it. Input.buildInput, getParams and
 * toString each first ask PatchProxy for a replacement result, and fall back to their own body
 * only when none is supported.
 */
package com.dradenor.imp.models;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付信息
 */
public class Info implements Serializable {
    // 【可空】【sS3e8Efw0I0】【zybCoin】数据
    public ZybCoin zybCoin = new ZybCoin();
    // 【可空】【yJtLYN8sqlw】【payChannelList】支付渠道数据
    public List<PayChannelListItem> payChannelList = new ArrayList<PayChannelListItem>();
    // 【可空】【tQFgMQUIAJs】【parentPayUrl】中台的C端支付页面链接
    public String parentPayUrl = "";
    // 【可空】【fIfxhYnzaEs】【coinReChargeUrl】充值链接
    public String coinReChargeUrl = "";

    /**
     * Request for the payment-info endpoint; it has no fields of its own beyond what the
     * constructor sets on the base class.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so code outside Info obtains instances through buildInput; the pid "cube"
         * matches the /cube prefix of URL.
         */
        private Input() {
            this.__aClass = Info.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;
        }

        public static final String URL = "/cube/api/native/payment/info";
        /**
         * With no arguments, PatchProxy gets empty Object and Class arrays; a supported result is
         * cast to Input, otherwise a new Input is returned.
         */
        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 52137, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
             return new Input();
        }
        
        
        /**
         * Returns a new, empty, mutable HashMap on every call, since this request carries no
         * parameters.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52135, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            return map;
        }

        /**
         * Yields the encrypted pid followed by /cube/api/native/payment/info? with nothing after
         * the question mark.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52136, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return ServiceFacade.encrypt(this.__pid) + URL + "?";
        }
    }


    /**
     * One pay channel entry; payChannel and ruleId default to 0 and isForbidden to false until
     * filled.
     */
    public static class PayChannelListItem implements Serializable {
        // 【可空】【/t7oXUkkABc】【forbiddenContent】禁止支付原因
        public String forbiddenContent = "";
        // 【可空】【tWV0PLGu01s】【isForbidden】"是否禁止支付 "
        public boolean isForbidden = false;
        // 【可空】【fuzgmoHzmYY】【payChannel】"支付渠道 "
        public long payChannel = 0;
        // 【可空】【rrt0CJjr4Bw】【ruleId】支付禁止规则
        public long ruleId = 0;
        // 【可空】【4H5ABXWHrkI】【payName】支付名称
        public String payName = "";
        // 【可空】【C6uCGK/Izfo】【payIcon】支付icon
        public String payIcon = "";
        // 【可空】【wh41xRIj5Io】【commonContent】通用文案
        public String commonContent = "";
        // 【可空】【Rc1jcu0xKUU】【marketContent】营销文案
        public String marketContent = "";
        // 【可空】【XjDmpkoe0nk】【wxAppId】微信小程序AppId
        public String wxAppId = "";
    }

    public static class ZybCoin implements Serializable {
        // 【可空】【yPGKHz9Sx6k】【balanceCoin】学币余额
        public String balanceCoin = "";
    }
}
