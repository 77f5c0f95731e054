/*
 * Requests a short link and returns it as an h5 path plus a mini-program path and original id.
 * Input takes eight string parameters through buildInput. getParams and toString expose them as a
 * map and as an encoded query string. Each Input method first consults PatchProxy and uses its
 * result when it is supported.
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
 * 获取短链
 */
public class Lpcurl implements Serializable {
    // 【可空】【/gAwH2T5NFI】【url】h5短链跳转路径
    public String url = "";
    // 【可空】【wxpath】小程序短链跳转路径
    public String wxpath = "";
    // 【可空】【wxUserName】小程序原始id
    public String wxUserName = "";

    /**
     * All eight request fields are strings, so every one passes through TextUtil.encode in
     * toString and none needs boxing in getParams.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private constructor; values are copied into fields in parameter order with no
         * validation, so a null argument stays null.
         */
        private Input(String wxTaskId, String wxChannelId, String uid, String pvid, String gradeId, String skuId, String actId, String defaultAppletTypeId) {
            this.__aClass = Lpcurl.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;
            this.wxTaskId = wxTaskId;
            this.wxChannelId = wxChannelId;
            this.uid = uid;
            this.pvid = pvid;
            this.gradeId = gradeId;
            this.skuId = skuId;
            this.actId = actId;
            this.defaultAppletTypeId = defaultAppletTypeId;
        }

        public static final String URL = "/cube/api/native/wx/lpcurl";
        /**
         * The Object array and the Class array list the eight arguments in the same order; a
         * supported PatchProxy result is cast to Input and returned instead of a new instance.
         */
        public static Input buildInput(String wxTaskId, String wxChannelId, String uid, String pvid, String gradeId, String skuId, String actId, String defaultAppletTypeId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{wxTaskId, wxChannelId, uid, pvid, gradeId, skuId, actId, defaultAppletTypeId}, null, changeQuickRedirect, true, 52162, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
             return new Input(wxTaskId, wxChannelId, uid, pvid, gradeId, skuId, actId, defaultAppletTypeId);
        }
        
        
        // 【可空】【gbC+oUO1gUA】【wxTaskId】所属计划id
        public String wxTaskId;
        // 【可空】【/E3qDMtJjJQ】【wxChannelId】所属微信渠道id
        public String wxChannelId;
        // 【可空】【+lo4y9TfDKQ】【uid】请求id，保证每次请求不一样即可
        public String uid;
        // 【可空】【7c8vLwexPvw】【pvid】标识码
        public String pvid;
        // 【可空】【bl/ns+uz6N4】【gradeId】年级id，以对接平台transformGradeId后的gradeId
        public String gradeId;
        // 【可空】【LmgdaRKU+1U】【skuId】skuGroupId
        public String skuId;
        // 【可空】【VRM7FNtcslw】【actId】活动读卡：SHANG|XIA|WHOLE  每日学一课：TODAY|TOMORROW|WELIVELIVE
        public String actId;
        // 【可空】【byYVSP5ZL7g】【defaultAppletTypeId】0表示不走默认加粉短链，1表示走默认短链
        public String defaultAppletTypeId;

        /**
         * Keys in the new map match the field names exactly; the order of the puts does not matter
         * because HashMap keeps no insertion order.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52160, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("wxTaskId", wxTaskId);
            map.put("wxChannelId", wxChannelId);
            map.put("uid", uid);
            map.put("pvid", pvid);
            map.put("gradeId", gradeId);
            map.put("skuId", skuId);
            map.put("actId", actId);
            map.put("defaultAppletTypeId", defaultAppletTypeId);
            return map;
        }

        /**
         * Produces the encrypted pid, URL and eight &name=value pairs in field order. With actId
         * SHANG, the pair reads &actId= followed by whatever TextUtil.encode returns for SHANG,
         * and defaultAppletTypeId is encoded the same way even though it holds 0 or 1.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52161, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return ServiceFacade.encrypt(this.__pid) + URL + "?" + "&wxTaskId=" + TextUtil.encode(wxTaskId) + "&wxChannelId=" + TextUtil.encode(wxChannelId) + "&uid=" + TextUtil.encode(uid) + "&pvid=" + TextUtil.encode(pvid) + "&gradeId=" + TextUtil.encode(gradeId) + "&skuId=" + TextUtil.encode(skuId) + "&actId=" + TextUtil.encode(actId) + "&defaultAppletTypeId=" + TextUtil.encode(defaultAppletTypeId);
        }
    }

}
