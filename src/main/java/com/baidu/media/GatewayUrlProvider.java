/*
 * Returns the gateway URL. Fixed endpoints are used when EnvConfig reports the test or pre-test
 * environment, with test checked first. Otherwise GatewayConfig.gatewayUrl is returned.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;

/**
 * 获取Gateway URL支持
 */
public class GatewayUrlProvider {


    public static String getGatewayUrl(final Context context) {
        if (EnvConfig.isTestEnv()) {
            return "https://mobilegw.alipaydev.com/mgw.htm";
        }

        if (EnvConfig.isPreTestEnv()) {
            return "https://mobilegw.dl.alipaydev.com/mgw.htm";
        }

        // A null or non-null context both end by returning GatewayConfig.gatewayUrl.
        Context activity = context;
        if (activity == null) {
            return GatewayConfig.gatewayUrl;
        }

        String gatewayUrl = GatewayConfig.gatewayUrl;
        if (TextUtils.isEmpty(gatewayUrl)) {
            gatewayUrl = GatewayConfig.gatewayUrl;
        }

        return gatewayUrl;
    }


    public static String getDefaultGatewayUrl() {
        return GatewayConfig.defaultGatewayUrl;
    }


}
