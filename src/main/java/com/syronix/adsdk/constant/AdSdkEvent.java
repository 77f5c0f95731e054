/*
 * Holds the event name string for the ad SDK's quick-order event.
 */
package com.syronix.adsdk.constant;

public class AdSdkEvent {

    public static String LX_AD_SDK_YK_QUICK_ORDER = "LX_ADSDK_YK_QUICKORDER_1";
}
