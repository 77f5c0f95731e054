/*
 * Holds the reply to the order-submit call and the request that produces it. Callers get an Input
 * from buildInput. It fills the base request fields (paired result class, URL path, pid and method
 * code) and the twelve order parameters. getParams exposes the same values as a map, and toString
 * exposes them as a query string. The response side is the outer class plus its nested UserInfo
 * and WxInfo holders, whose fields all start as empty strings, zero, false or fresh objects. Every
 * method on Input first asks PatchProxy whether a patch replaces it, and runs its own body only
 * when none does.
 */
package com.dradenor.imp.models;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Field initializers give every response field an empty string, zero or a fresh nested object, so
 * a newly built instance holds no null references.
 */
public class ImpSubmitorder implements Serializable {
    // 【可空】【alG0ldcmJKY】【orderId】订单号，多个
    public String orderIds = "";
    // 【可空】【EofWWwKXoKI】【payId】支付流水号，多个
    public String payIds = "";
    // 【可空】【/wJjXSeMtlI】【payToken】支付token
    public String payToken = "";
    // 【可空】【OQkkfqURbko】【payStatus】支付状态 0：待支付；1：成功；2：失败；3:取消
    public long payStatus = 0;
    // 【可空】【f/iXcBEC3jE】【payResultUrl】支付结果页url
    public String payResultUrl = "";
    // 【可空】【BED+bqaRLL8】【expireTime】支付过期时间，Unix 秒时间戳
    public long expireTime = 0;
    // 【可空】【al1hJteurmE】【currentTime】当前时间，Unix秒时间戳
    public long currentTime = 0;
    // 【可空】【7RxAbJLOH6M】【payInfo】会话支付信息，用于支付环境；支付宝：字符串；微信JsApi微信支付：字符串JSON；微信小程序:token
    public String payInfo = "";
    // 【可空】【MuMqlURW5Zk】【userInfo】用户信息
    public UserInfo userInfo = new UserInfo();
    // 【可空】【wKQtsEQI9gY】【price】页面价格
    public String price = "";
    // 【可空】【ZoygpNjKYsw】【encodeUid】uid base64 code
    public String encodeUid = "";
    // skuIds 【可空】 string 【八斗小课科目,英语基础知识适配下单服务】
    public String skuIds = "";
    // shortUrl 【可空】 string 【八斗小课直接返回短链下单的，将短链拼接到】
    public String shortUrl = "";
    // bbPrice 【可空】 string 【八斗小课使用币抵扣价格信息】
    public String bbPrice = "";
    // 【可空】【E8LYrb/ADs4】【wxInfo】
    public WxInfo wxInfo = new WxInfo();

    /**
     * Request object for the submit-order endpoint; __aClass records ImpSubmitorder as the
     * response type paired with this request.
     */
    public static class Input extends InputBase {
        /**
         * Hook passed to every PatchProxy.proxy call in this class; when PatchProxy reports a
         * supported result, that result is returned in place of the method's own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so code outside ImpSubmitorder gets instances only through buildInput.
         * Arguments are stored as given, with no null or range checks, and the pid "cube" matches
         * the /cube prefix of URL.
         */
        private Input(String skuList, String saleChannel, String flowPond, String lastfrom, String appId, String ua, String cuid, String vc, String vcName, String appType, int isPresent, int afterJumpType) {
            this.__aClass = ImpSubmitorder.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;
            this.skuList = skuList;
            this.saleChannel = saleChannel;
            this.flowPond = flowPond;
            this.lastfrom = lastfrom;
            this.appId = appId;
            this.ua = ua;
            this.cuid = cuid;
            this.vc = vc;
            this.vcName = vcName;
            this.appType = appType;
            this.isPresent = isPresent;
            this.afterJumpType = afterJumpType;
        }

        public static final String URL = "/cube/api/imp/native/submitorder";
        /**
         * The two int parameters are boxed into the argument array, and the type array mirrors the
         * parameter list with int.class in those slots. If PatchProxy reports isSupported, its
         * result is cast to Input and returned; otherwise a new Input is built from the same
         * twelve arguments.
         */
        public static Input buildInput(String skuList, String saleChannel, String flowPond, String lastfrom, String appId, String ua, String cuid, String vc, String vcName, String appType, int isPresent, int afterJumpType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{skuList, saleChannel, flowPond, lastfrom, appId, ua, cuid, vc, vcName, appType, new Integer(isPresent), new Integer(afterJumpType)}, null, changeQuickRedirect, true, 52134, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
             return new Input(skuList, saleChannel, flowPond, lastfrom, appId, ua, cuid, vc, vcName, appType, isPresent, afterJumpType);
        }
        
        
        // 【必填】【PRqNlyAhGyI】【skuList】已编码 [ { "skuId": 语文课程ID, "style": 颜色, "stuId": 孩子ID, "gradeUpgrade":true, "phase":"primary|junior|senior|highersenior", "grade":"小学一年级|高二" ，"courseId": 1111, "gradeWord": "高一年级" }，{ "skuId": 数学课程ID, "style": 颜色, "stuId": 孩子ID, "gradeUpgrade":true, "phase":"primary|junior|senior|highersenior", "grade":"小学一年级|高二" ，"courseId": 1111 ， "gradeWord": "初一年级"} ]
        public String skuList;
        // 【必填】【UqXZFJl+8PM】【saleChannel】销售渠道。7：prop 用户版；19：初中互动版
        public String saleChannel;
        // 【必填】【YlMTlz3ClTY】【flowPond】下单跳转的token，不同页面跳转，标识不同，上报BI
        public String flowPond;
        // 【可空】【igSXu+edeXY】【lastfrom】课程上报来源
        public String lastfrom;
        // 【可空】【2QnBY8YI/vU】【appId】appkey
        public String appId;
        // 【可空】【ua】user agent
        public String ua;
        // 【可空】【EPUPFyGwrH8】【cuid】设备号
        public String cuid;
        // 【可空】【3OfLJuto0tw】【vc】versionCode
        public String vc;
        // 【可空】【vcName】versionName，格式要求为x.y.z
        public String vcName;
        // 【可空】【appType】用户版"1"，八斗小课"IMPKID"
        public String appType;
        // 【可空】【IprXtdnRQ6M】【isPresent】是否赠送学习币 0未开启 1已开启，默认1
        public int isPresent;
        // 【可空】【afterJumpType】是否支付成功后跳转转正取码 0-不跳转 1-跳转，默认0
        public int afterJumpType;

        /**
         * Builds a fresh HashMap on each call with one entry per request field, keyed by the field
         * name. The two int fields are autoboxed to Integer, and null strings are kept as null
         * values because HashMap accepts them.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52132, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("skuList", skuList);
            map.put("saleChannel", saleChannel);
            map.put("flowPond", flowPond);
            map.put("lastfrom", lastfrom);
            map.put("appId", appId);
            map.put("ua", ua);
            map.put("cuid", cuid);
            map.put("vc", vc);
            map.put("vcName", vcName);
            map.put("appType", appType);
            map.put("isPresent", isPresent);
            map.put("afterJumpType", afterJumpType);
            return map;
        }

        /**
         * Concatenates the encrypted pid, URL and each field as name=value, passing strings
         * through TextUtil.encode and appending ints directly. Every pair begins with &, so the
         * text right after ? is &skuList=. For example, isPresent 1 and afterJumpType 0 end the
         * string with &isPresent=1&afterJumpType=0.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52133, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return ServiceFacade.encrypt(this.__pid) + URL + "?" + "&skuList=" + TextUtil.encode(skuList) + "&saleChannel=" + TextUtil.encode(saleChannel) + "&flowPond=" + TextUtil.encode(flowPond) + "&lastfrom=" + TextUtil.encode(lastfrom) + "&appId=" + TextUtil.encode(appId) + "&ua=" + TextUtil.encode(ua) + "&cuid=" + TextUtil.encode(cuid) + "&vc=" + TextUtil.encode(vc) + "&vcName=" + TextUtil.encode(vcName) + "&appType=" + TextUtil.encode(appType) + "&isPresent=" + isPresent + "&afterJumpType=" + afterJumpType;
        }
    }


    /**
     * Nested user holder inside the response; both strings default to empty rather than null.
     */
    public static class UserInfo implements Serializable {
        // 【可空】【TIeu3nJTS60】【uname】
        public String uname = "";
        // 【可空】【Udq8Kho2Kxs】【avatar】
        public String avatar = "";
    }

    /**
     * Nested holder for the WeChat part of the response. courseDelayStatus starts at 0, which is
     * neither documented value 1 nor 2, so an unset value can be told apart from both.
     */
    public static class WxInfo implements Serializable {
        // 【可空】【dTT5MqoaRh4】【courseDelayStatus】微信后加开关。1:开启 2:不开启
        public long courseDelayStatus = 0;
        // 【可空】【dTT5MqoaRh4】【labelAppleId】微信后加渠道
        public String labelAppleId = "";
        // 【可空】【dTT5MqoaRh4】【jumpUrl】
        public String jumpUrl = "";
        // 【可空】【OpHsjD3kxRM】【kfLink】h5页链接，可为不存在或空
        public String kfLink = "";
        // 【可空】【PUVEgtsEqsw】【corpId】添加微信企业id
        public String corpId = "";
        // 【可空】【siDxzTc2vyA】【openKfId】开放平台id
        public String openKfId = "";
        // 【可空】【o8Igkyj9sGw】【customerAcquisitionLink】获客链接，可为不存在或空
        public String customerAcquisitionLink = "";
        // 【可空】【bw+EDREYSE0】【isFast】下单是否加入追单组
        public boolean isFast = false;
    }
}
