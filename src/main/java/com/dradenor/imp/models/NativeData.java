/*
 * Loads the data for one page. Input carries the page, sku, channel, referral, grade, province and
 * version parameters. The response bundles a list of page actions, a PageData block and the
 * earlier page text. PageData in turn groups text items, selling atmosphere, price data, bullet
 * chat strings, rolling notices and question-answer pairs, each held in its own nested class or
 * list. All response fields start as empty strings, zeros, false, or fresh lists and objects, and
 * each Input method asks PatchProxy first, running its own body only when no supported result is
 * returned.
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
 * 页面数据
 */
public class NativeData implements Serializable {
    // 【可空】【Q3a0N8kSm08】【pageAction】页面动作配置
    public List<PageActionItem> pageAction = new ArrayList<PageActionItem>();
    // 【可空】【E5vdrAdyC/I】【pageData】页面数据
    public PageData pageData = new PageData();
    // 【可空】【mV6UyBtIfqw】【lastPageContent】上一版本的页面文件
    public String lastPageContent = "";

    /**
     * Flat holder for one page action, carrying navigation, WeChat, sku, dialog and toast fields
     * side by side, with defaults for any left unset. courseId is a boxed Long, unlike the
     * primitive long fields, so it can hold null, and unboxing a null there throws
     * NullPointerException.
     */
    public static class PageActionItem implements Serializable {
        // 【可空】【JfW5JpFFHms】【uid】页面动作对应的唯一id
        public String uid = "";
        // 【可空】【+kqh5ZmZm1E】【actionType】页面动作类型
        public String actionType = "";
        // 【可空】【pVz7Pytq5Ug】【pageId】其它页id
        public long pageId = 0;
        // 【可空】【zPQLW8k062Q】【gradeId】年级id
        public long gradeId = 0;
        // 【可空】【bw+EDREYSE0】【isFast】下单是否加入追单组
        public boolean isFast = false;
        // 【可空】【PUVEgtsEqsw】【corpId】添加微信企业id
        public String corpId = "";
        // 【可空】【siDxzTc2vyA】【openKfId】开放平台id
        public String openKfId = "";
        // 【可空】【XlIGsl9WelE】【wxkfUrl】微信小程序短链跳转路径
        public String wxkfUrl = "";
        // 【可空】【AT30cPO6eNs】【wxUserName】小程序原始id
        public String wxUserName = "";
        // 【可空】【W8NREWSBMag】【typeValue】类型值
        public String typeValue = "";
        // 【可空】【fl8RDO2qq2s】【wxpath】微信小程序路径
        public String wxpath = "";
        // 【可空】【zIwoRnwfhwQ】【skuId】商品id
        public long skuId = 0;
        // 【可空】【yIm6moCuBUs】【saleChannel】销售渠道
        public long saleChannel = 0;
        // 【可空】【sBevx+dWVf4】【payUid】支付跳转
        public String payUid = "";
        // 【可空】【PD/PoteawBs】【scpathType】"普通、大单"
        public long scPathType = 0;
        // 【可空】【hRNPNs5pJ24】【delayPathType】"时间窗口延迟：1是延迟  0非延迟"
        public long delayPathType = 0;
        // 【可空】【7PVCug5xt6w】【addWxType】添加微信后加类型
        public long addWxType = 0;
        // 【可空】【cXb2z8W3FxE】【dialogType】促课规则
        public long dialogType = 0;
        // 【可空】【usUqbIlXAJM】【dialogUid】弹窗uid
        public String dialogUid = "";
        // 【可空】【7XK5ldvfHp4】【toastTime】toast显示时长
        public double toastTime = 0.00;
        // 【可空】【gbC+oUO1gUA】【wxTaskId】所属计划id
        public String wxTaskId = "";
        // 【可空】【/E3qDMtJjJQ】【wxChannelId】所属微信渠道id
        public String wxChannelId = "";
        // 【可空】【byYVSP5ZL7g】【defaultAppletTypeId】0表示不走默认加粉短链，1表示走默认短链
        public String defaultAppletTypeId = "";
        // 【可空】【3dA1L8vVfj4】【courseId】courseId
        public Long courseId = 0L;
        // 【可空】【4fH597eDjV0】【defaultUrl】默认加粉链接h5短链跳转路径
        public String defaultUrl = "";
    }

    /**
     * Groups the page content blocks. Each field is named the same as its nested type; Java keeps
     * field and type names apart, so new ZybNaPay() in the initializer still names the class.
     */
    public static class PageData implements Serializable {
        // 【可空】【MlfoQ03Le1U】【ZybNaText】文案列表
        public List<ZybNaTextItem> ZybNaText = new ArrayList<ZybNaTextItem>();
        // 【可空】【o3X6bWwVUAc】【ZybNaSellAtmosphere】销售氛围数据下发类
        public ZybNaSellAtmosphere ZybNaSellAtmosphere = new ZybNaSellAtmosphere();
        // 【可空】【GBVblPGad7E】【ZybNaPay】支付数据下发
        public ZybNaPay ZybNaPay = new ZybNaPay();
        // 【可空】【2yzLOgYVZgY】【ZybNaBulletChat】弹幕列表
        public List<String> ZybNaBulletChat = new ArrayList<String>();
        // 【可空】【nr3x8EoOzco】【ZybNaRolling】滚动公告列表
        public List<ZybNaRollingItem> ZybNaRolling = new ArrayList<ZybNaRollingItem>();
        // 【可空】【6sVN4BOntwA】【ZybNaQaList】对话列表
        public List<ZybNaQaListItem> ZybNaQaList = new ArrayList<ZybNaQaListItem>();

        /**
         * One question and answer pair for the dialogue list; both sides default to empty strings.
         */
        public static class ZybNaQaListItem implements Serializable {
            // 【可空】【g8oMGI2v0Tg】【question】问题
            public String question = "";
            // 【可空】【+CnG4iCK3Js】【answer】回答
            public String answer = "";
        }

        /**
         * One rolling notice line; text and textAppend are separate strings, with the phone and
         * user fields kept beside them.
         */
        public static class ZybNaRollingItem implements Serializable {
            // 【可空】【etfLi/0DAL4】【text】文本
            public String text = "";
            // 【可空】【NaXw4zD7xPI】【phone】手机号
            public String phone = "";
            // 【可空】【dpDnHBgryUg】【userAvatar】用户头像
            public String userAvatar = "";
            // 【可空】【zLi2zQsee5s】【userName】用户名字
            public String userName = "";
            // 【可空】【tPBzzhdYKpw】【textAppend】后面所跟文字
            public String textAppend = "";
        }

        /**
         * Both prices are strings, not numbers, so any arithmetic on them needs parsing first.
         */
        public static class ZybNaPay implements Serializable {
            // 【可空】【VkqSFUHqONg】【skuPrice】套餐真实价格
            public String skuPrice = "";
            // 【可空】【+1tBJky3D2k】【skuBbPrice】套餐学习币价格
            public String skuBbPrice = "";
        }

        public static class ZybNaTextItem implements Serializable {
            // 【可空】【xVTKXtHfQz8】【uid】文案uid
            public String uid = "";
            // 【可空】【text】文案
            public String text = "";
        }

        /**
         * salePlan and downTime are longs defaulting to 0, while the sale and original prices are
         * strings.
         */
        public static class ZybNaSellAtmosphere implements Serializable {
            // 【可空】【salePlan】销售方案
            public long salePlan = 0;
            // 【可空】【mpU5gxCMa8o】【price】出售价格
            public String price = "";
            // 【可空】【GAU8IUUMdGk】【oriPrice】原始价格
            public String oriPrice = "";
            // 【可空】【A0KdFiK8eBs】【downTime】倒计时
            public long downTime = 0;
        }
    }

    /**
     * Request for the page data endpoint; it mixes int, long and String fields, and the type of
     * each field decides how getParams boxes it and whether toString encodes it.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private constructor storing all nine arguments unchecked; skuId is the only long among
         * them.
         */
        private Input(int pageId, long skuId, int saleChannel, String extdata, String flowPond, int isFe, int fnGrade, String prov, int pageVersion) {
            this.__aClass = NativeData.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;
            this.pageId = pageId;
            this.skuId = skuId;
            this.saleChannel = saleChannel;
            this.extdata = extdata;
            this.flowPond = flowPond;
            this.isFe = isFe;
            this.fnGrade = fnGrade;
            this.prov = prov;
            this.pageVersion = pageVersion;
        }

        public static final String URL = "/cube/api/native/data";
        /**
         * The argument array boxes pageId, saleChannel, isFe, fnGrade and pageVersion as Integer
         * and skuId as Long. The type array lists long.class in the second slot to mirror the
         * signature.
         */
        public static Input buildInput(int pageId, long skuId, int saleChannel, String extdata, String flowPond, int isFe, int fnGrade, String prov, int pageVersion) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageId), new Long(skuId), new Integer(saleChannel), extdata, flowPond, new Integer(isFe), new Integer(fnGrade), prov, new Integer(pageVersion)}, null, changeQuickRedirect, true, 52165, new Class[]{int.class, long.class, int.class, String.class, String.class, int.class, int.class, String.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
             return new Input(pageId, skuId, saleChannel, extdata, flowPond, isFe, fnGrade, prov, pageVersion);
        }
        
        
        // 【可空】【av70/jeFIRo】【pageId】页面id
        public int pageId;
        // 【可空】【pVz7Pytq5Ug】【skuId】skuId
        public long skuId;
        // 【可空】【BmBZ5X3lILo】【saleChannel】销售渠道
        public int saleChannel;
        // 【可空】【7gMD3kpZKUU】【extdata】推荐码
        public String extdata;
        // 【可空】【YlMTlz3ClTY】【flowPond】下单跳转的token，不同页面跳转，标识不同
        public String flowPond;
        // 【可空】【YBlfxfKiing】【isFe】0不告知后端，1告知后端，得到返回curl
        public int isFe;
        // 【可空】【ZalGwuA6QlI】【fnGrade】无年级时，若告知过后端，则后端会记录，不填，表示未告知过
        public int fnGrade;
        // 【可空】【cxdLO34r+vw】【prov】省编码
        public String prov;
        // 【可空】【DSSSV2q+3EY】【pageVersion】页面版本
        public int pageVersion;

        /**
         * Builds a new map per call: ints become Integer, skuId becomes Long, and the three
         * strings go in as given, null included.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52163, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pageId", pageId);
            map.put("skuId", skuId);
            map.put("saleChannel", saleChannel);
            map.put("extdata", extdata);
            map.put("flowPond", flowPond);
            map.put("isFe", isFe);
            map.put("fnGrade", fnGrade);
            map.put("prov", prov);
            map.put("pageVersion", pageVersion);
            return map;
        }

        /**
         * Only extdata, flowPond and prov go through TextUtil.encode; numbers are appended as
         * decimal text. So pageId 5, skuId 1001 and saleChannel 7 produce
         * &pageId=5&skuId=1001&saleChannel=7 right after the question mark.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52164, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return ServiceFacade.encrypt(this.__pid) + URL + "?" + "&pageId=" + pageId + "&skuId=" + skuId + "&saleChannel=" + saleChannel + "&extdata=" + TextUtil.encode(extdata) + "&flowPond=" + TextUtil.encode(flowPond) + "&isFe=" + isFe + "&fnGrade=" + fnGrade + "&prov=" + TextUtil.encode(prov) + "&pageVersion=" + pageVersion;
        }
    }

}
