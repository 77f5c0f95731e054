/*
 * Decides what happens when an ad's order button is clicked, using the shared AdOrderManager for
 * every check and action. A single instance is created lazily with double-checked locking. The
 * click handler checks its inputs, then runs a fixed chain of checks, and ends by either
 * submitting the order or opening the ad's URL.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.adsdk.constant.AdSdkTag;

public class AdOrderHandler {
    /**
     * This is a Robust patch hook. Each method passes it to PatchProxy.proxy, and when the result
     * reports isSupported, the patch's result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AdOrderManager adOrderManager;
    /**
     * Volatile so that double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AdOrderHandler instance;

    private AdOrderHandler() {
        this.adOrderManager = AdOrderManager.getInstance();
    }

    public static AdOrderHandler getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 17652, new Class[0], AdOrderHandler.class);
        if (result.isSupported) {
            return (AdOrderHandler) result.result;
        } else {
            if (instance == null) {
                synchronized(AdOrderHandler.class) {
                    if (instance == null) {
                        instance = new AdOrderHandler();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Synchronized, so clicks are handled one at a time. It returns false only for a null activity
     * or bean, or when checkOrderable fails. The login, ordered and sku-price checks run in that
     * order, and the first one to fail opens advertiseBean.adUrl and returns true. Only when all
     * checks pass is submitOrder called with the callback, which is used nowhere else.
     */
    public synchronized boolean onOrderButtonClicked(Activity activity,  AdvertiseBean advertiseBean,  Lifecycle2 callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, advertiseBean, callback}, this, changeQuickRedirect, false, 17653, new Class[]{Activity.class, AdvertiseBean.class, Lifecycle2.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            if (null != activity && null != advertiseBean) {
                AdSdkTag.Companion.getL().i("[AdSdkTag]", "onOrderButtonClicked " + advertiseBean.toString());
                if (!this.adOrderManager.checkOrderable(advertiseBean)) {
                    return false;
                } else if (!this.adOrderManager.isLoggedIn()) {
                    AdSdkTag.Companion.getL().i("[AdSdkTag]", "error not login");
                    this.adOrderManager.openUrl(activity, advertiseBean.adUrl);
                    return true;
                } else if (!this.adOrderManager.checkOrdered(advertiseBean.ordered)) {
                    this.adOrderManager.openUrl(activity, advertiseBean.adUrl);
                    return true;
                } else if (!this.adOrderManager.checkSkuPrice(advertiseBean.skuPrice)) {
                    this.adOrderManager.openUrl(activity, advertiseBean.adUrl);
                    return true;
                } else {
                    this.adOrderManager.submitOrder(activity, advertiseBean, callback);
                    return true;
                }
            } else {
                AdSdkTag.Companion.getL().w("[AdSdkTag]", "onOrderButtonClicked param is null");
                return false;
            }
        }
    }
}
