/*
 * Holds a question-detail response as a raw JsonObject, with a nested Input describing the
 * matching request. Input is created only through buildInput and fixes the path, an empty pid and
 * the method code. It sends a single dataInfo parameter, which getParams returns as a map and
 * toString appends to the base URL.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.net.model;

import com.baidu.media.UrlConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * [导学服务端 数字人Ai]
 * 获取题目信息
 */
public class TiDetail implements Serializable {
    public JsonObject data;

    public static class Input extends InputBase {
        public static final String URL = "/ibserver/iot-ask/api/guide/tiDetail";

        public static ChangeQuickRedirect changeQuickRedirect;
        public String dataInfo;

        /**
         * Private so that callers go through buildInput. dataInfo is stored as given, null
         * included.
         */
        private Input(String dataInfo) {
            __aClass = TiDetail.class;
            __url = URL;
            __pid = "";
            __method = 1;

            this.dataInfo = dataInfo;
        }

        public static Input buildInput(String dataInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dataInfo}, null, changeQuickRedirect, true, 36055, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            } else {
                return new Input(dataInfo);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36053, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // A new map is built on each call, so a caller's changes to it do not carry into
                // later calls.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("dataInfo", dataInfo);

                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36054, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                // Only dataInfo is encoded. The base URL and path are joined as they stand, giving
                // base, then /ibserver/iot-ask/api/guide/tiDetail, then ?dataInfo= and the encoded
                // value.
                return UrlConfig.getBaseUrl() + URL + "?dataInfo=" + TextUtil.encode(this.dataInfo);
            }
        }
    }
}
