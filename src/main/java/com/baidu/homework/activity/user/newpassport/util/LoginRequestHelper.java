/*
 * Holds one shared instance that requests the login page's ad and its sku category data and
 * remembers what came back. The ad request goes out every time it is asked for, parses the
 * returned JSON into an image URL and a title, and reports through LoginAdCallback. The sku
 * request is deduplicated by a status value: only the first call, or a call after a failure, sends
 * a network request, and later calls get the cached response. requestSkuData reports through its
 * callback and also returns whatever is cached at the moment it is called.
 */
package com.baidu.homework.activity.user.newpassport.util;

import com.baidu.media.AppContext2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.imp.ImpService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>文件描述: 在login页面时请求行为请求该页需要的数据<br>
 */
public class LoginRequestHelper {
    /**
     * Methods that start with a PatchProxy check return the result of a patch registered here and
     * skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TaggedLogger logger = new TaggedLogger("loginReqOnce", true);
    /*
        0 idle
        1 doing
        2 done
        3 fail
    */
    private int loginStatus = 0;
    /**
     * Last parsed ad, replaced on each successful open callback.
     */
    private LoginAdCallback.LoginAdData adData = null;
    private int skuStatus = 0;
    /**
     * Last sku response, null until the first success; a later failure does not clear it.
     */
    private GoodsGetskucate cachedSkuCate = null;

    private LoginRequestHelper() {

    }

    public static LoginRequestHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4050, new Class[0], LoginRequestHelper.class);
        if (proxy.isSupported) {
            return (LoginRequestHelper) proxy.result;
        }
        // The holder class is loaded on first access, so the instance is created lazily, only
        // once, and safely across threads by class initialization.
        return InstanceHolder.instance;

    }

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final static LoginRequestHelper instance = new LoginRequestHelper();
        public InstanceHolder() {
        }
    }

    /*** 请求登录页的广告 */
    public void requestLoginAd2(LoginAdCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4051, new Class[]{LoginAdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("requestLoginAd", "request status: " + loginStatus);
        // The status is only logged, not checked, so each call starts a new request even while one
        // is in flight or after success.
        loginStatus = 1;// doing
        ServiceProvider.get(ImpService.class).requestLoginAd(new ImpService.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void open(String adData) {
                if (PatchProxy.proxy(new Object[]{adData}, this, changeQuickRedirect, false, 4054, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A payload that is not valid JSON throws here and counts as a failure;
                    // missing keys give empty strings from optString rather than an error.
                    JSONObject json = new JSONObject(adData);
                    String imageUrl = json.optString("img");
                    String adTitle = json.optString("adtitle");
                    loginStatus = 2;// done
                    // Example: a payload holding only an img entry of a.png gives imageUrl a.png
                    // and an empty adTitle.
                    LoginRequestHelper.this.adData = new LoginAdCallback.LoginAdData(imageUrl, adTitle);
                    if (callback != null) {
                        callback.onOpen(LoginRequestHelper.this.adData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable data is reported through onClose, not onError, so callers see it
                    // the same way as a closed ad.
                    loginStatus = 3;// fail
                    if (callback != null) {
                        callback.onClose();
                    }
                }

            }

            @Override
            public void onError(String reason) {
                if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 4055, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                loginStatus = 3;// fail
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void close(String reason) {
                if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 4053, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                loginStatus = 3;// fail
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    /*** 请求skuData */
    public GoodsGetskucate requestSkuData(SkuDataCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4052, new Class[]{SkuDataCallback.class}, GoodsGetskucate.class);
        if (proxy.isSupported) {
            return (GoodsGetskucate) proxy.result;
        }
        logger.e("requestSkuData", "request status: " + loginStatus);
        // Status for sku data: 0 or 3 (failed) starts a request, 1 means in flight, 2 done. The
        // cached value is returned at once and is null until a response arrives.
        switch (skuStatus) {
            case 3:
            case 0:
                // 开始启动请求数据
                skuStatus = 1;// doing
                // Only the callback passed to the call that sends the request is captured by these
                // listeners.
                NetRequestSender.send(AppContext2.getApplication(), GoodsGetskucate.Input.buildInput(1, 0),
                        new Net.SuccessListener<GoodsGetskucate>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(GoodsGetskucate response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4056, new Class[]{GoodsGetskucate.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                skuStatus = 2;// done
                                cachedSkuCate = response;// 保存数据
                                // Besides the in-memory cache, the response is stored through
                                // LivePreferenceUtils under KEY_GET_SKU_CATE.
                                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GET_SKU_CATE, response);
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        }, new Net.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onErrorResponse(NetError error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4058, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // After a failure the next call sends a new request.
                                skuStatus = 3;// fail
                                if (callback != null) {
                                    callback.onError();
                                }
                            }
                        });
                // The request has only just been sent, so this returns the earlier value: null on
                // the first call, or the older data when retrying after a failure.
                return cachedSkuCate;
            case 1:
                // While a request is in flight the given callback is not registered anywhere, so
                // it gets no call; the caller receives only the current cache.
                return cachedSkuCate;
            // Reached when done. Callers get onSuccess with the cached value.
            default:
                if (callback != null) {
                    // 直接把已拿到的数据回调回去
                    callback.onSuccess(cachedSkuCate);
                }
                return cachedSkuCate;
        }
    }

    public interface LoginAdCallback {
        /**
         * Receives the parsed ad when the service opens it with valid JSON.
         */
        void onOpen(LoginAdData data);

        /**
         * Called when the service closes the ad or when its data cannot be parsed.
         */
        void onClose();

        void onError();

        class LoginAdData {
            public String imageUrl;
            public String adTitle;

            public LoginAdData() {
            }

            public LoginAdData(String imageUrl, String adTitle) {
                this.imageUrl = imageUrl;
                this.adTitle = adTitle;
            }
        }
    }

    /**
     * onSuccess runs for a fresh response, and once the data is loaded it runs at once on every
     * later request with the cached value.
     */
    public interface SkuDataCallback {
        void onSuccess(GoodsGetskucate data);
        void onError();
    }
}
