/*
 * Keeps wallet settings in static fields shared by the whole process: an app id, a merchant id,
 * and a wallet scheme derived from the merchant id.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WalletConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
	
	// 微信开放平台 AppID
	private static String appId = "YOUR_WECHAT_APP_ID";
	
	// 钱包 Scheme
	private static String walletScheme = "qwalletYOUR_MERCHANT_ID";
	
	private static String merchantId = "YOUR_MERCHANT_ID";
	
	public static void setAppId(String appId) {
		WalletConfig.appId = appId;
	}

	public static String getMerchantId() { return merchantId; }
	
	public static String getAppId() { return appId; }
	
	public static String getWalletScheme() { return walletScheme; }
	
	public static void setMerchantId(String merchantId) {
        // If the Robust patch proxy reports the call as handled, neither field changes.
        if (PatchProxy.proxy(new Object[]{merchantId}, null, changeQuickRedirect, true, 42067, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        WalletConfig.merchantId = merchantId;
        // The scheme follows the merchant id, so "123" gives "qwallet123"; only this setter
        // refreshes it.
        walletScheme = "qwallet" + merchantId;
    }

}
