/*
 * Singleton helper for ad flows. It turns a URL's flowPond JSON parameter into a query string and
 * submits a one-item order through PurchaseLauncher. It routes ad URLs by scheme to the app router
 * or to a web launcher, and offers small string and result checks. All methods but canPurchase
 * first call PatchProxy.proxy and, when isSupported is set, return its result instead of running
 * their own body. Login state, app info and app-URL opening are delegated to
 * AdRouteHelper.INSTANCE.
 */
package com.baidu.media;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.adsdk.constant.AdSdkTag;
import com.syronix.adsdk.order.model.Submitorder;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AdOrderManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile AdOrderManager instance;
    private volatile int cachedState = -1;
    public Map<Long, Boolean> resultCache = new HashMap<>();

    private AdOrderManager() {
    }

    public static AdOrderManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17656, new Class[0], AdOrderManager.class);
        if (proxy.isSupported) {
            return (AdOrderManager) proxy.result;
        }
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built object, and the second check inside the lock stops two threads that both saw null
        // from creating two instances.
        if (instance == null) {
            synchronized (AdOrderManager.class) {
                if (instance == null) {
                    instance = new AdOrderManager();
                }
            }
        }
        return instance;
    }

    /**
     * For flowPond=%7B%22a%22%3A%22x%20y%22%7D the decoded JSON is {"a":"x y"} and the result is
     * a=x+y, because URLEncoder writes spaces as plus signs.
     */
    public static String flowPondToQuery(String str) {
        String str2;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17663, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The captured value stops at the next & or the end of the string, and only the first
        // flowPond match is used.
        Matcher matcher = Pattern.compile("flowPond=([^&]*)").matcher(str);
        if (matcher.find()) {
            String group = matcher.group(1);
            try {
                JSONObject jSONObject = new JSONObject(URLDecoder.decode(group, StandardCharsets.UTF_8.name()));
                StringBuilder sb = new StringBuilder();
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    String string = jSONObject.getString(next);
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(URLEncoder.encode(next, StandardCharsets.UTF_8.name())).append("=").append(URLEncoder.encode(string, StandardCharsets.UTF_8.name()));
                }
                str2 = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                str2 = "";
            }
        } else {
            str2 = "";
        }
        return str2;
    }

    public boolean checkLoggedIn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17657, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Any exception from the router is treated as not logged in.
            return AdRouteHelper.INSTANCE.isLoggedIn();
        } catch (Exception unused) {
            return false;
        }
    }

    public void purchaseByCube(Activity activity, PurchaseRequest purchaseRequest, PurchaseCallback purchaseCallback) {
        if (PatchProxy.proxy(new Object[]{activity, purchaseRequest, purchaseCallback}, this, changeQuickRedirect, false, 17662, new Class[]{Activity.class, PurchaseRequest.class, PurchaseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String flowPondToQuery = flowPondToQuery(purchaseRequest.adUrl);
        AdSdkTag.Companion.getL().i("[AdSdkTag]", "purchaseByCube flowPond " + flowPondToQuery);
        // Orders one unit of the SKU; skuId is inserted as is, unquoted, so 123 gives
        // [{"skuId":123,"count":1}].
        String str = "[{\"skuId\":" + purchaseRequest.skuId + ",\"count\":1}]";
        String str2 = purchaseRequest.saleChannel;
        String str3 = purchaseRequest.lastFrom;
        Submitorder.Input buildInput = Submitorder.Input.buildInput(3, str, str2, flowPondToQuery, str3, AdRouteHelper.INSTANCE.getAppInfo().getAppId(), 1, AdRouteHelper.INSTANCE.getAppInfo().getUserAgent(), "android");
        AdSdkTag.Companion.getL().i("[AdSdkTag]", "purchaseByCube buildInput " + buildInput.toString());
        AdSdkTag.Companion.getL().i("[AdSdkTag]", "uid " + AdRouteHelper.INSTANCE.getAppId());
        PurchaseLauncher.INSTANCE.submitOrder(activity, buildInput, purchaseCallback);
    }

    public String appendResultParams(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17664, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        String str2 = str.contains("?") ? "&" : "?";
        for (String str3 : new String[]{"resultAd=false", "resultUrlType=3"}) {
            try {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // Splitting with limit 2 keeps any later = inside the value; if encoding either
                // part fails, the input URL is returned unchanged.
                String[] split = str3.split("=", 2);
                sb.append(URLEncoder.encode(split[0], StandardCharsets.UTF_8.name())).append("=").append(URLEncoder.encode(split[1], StandardCharsets.UTF_8.name()));
            } catch (Exception unused) {
                return str;
            }
        }
        return str + str2 + sb.toString();
    }

    public boolean isTrue(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17658, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null or blank text is false; after trimming, only the exact string 1 counts, so " 1 " is
        // true and "true" is false.
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        return "1".equals(str.trim());
    }

    public void jumpToAdUrl(Activity activity, String str) {
        if (PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 17660, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AdSdkTag.Companion.getL().w("[AdSdkTag]", "jumpToAdUrl " + str);
        // A parse failure leaves uri null, so nothing opens. Only the app scheme goes to
        // openAppUrl; any other scheme, including none, goes to WebUrlLauncher.
        if (str == null || TextUtils.isEmpty(str)) {
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            if (TextUtils.equals(uri.getScheme(), "app")) {
                openAppUrl(activity, str);
            } else {
                WebUrlLauncher.getInstance().openWebUrl(activity, str);
            }
        }
    }

    public boolean isValidResult(Long l, Long l2, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{l, l2, str}, this, changeQuickRedirect, false, 17665, new Class[]{Long.class, Long.class, String.class}, Boolean.TYPE);
        // True only when the first value is 0, the second is 1 and the string is non-empty; any
        // null argument gives false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : l != null && l2 != null && l.longValue() == 0 && l2.longValue() == 1 && str != null && !str.isEmpty();
    }

    /**
     * Ignores the request and returns true without consulting PatchProxy.
     */
    public boolean canPurchase(PurchaseRequest purchaseRequest) {
        return true;
    }

    public void openAppUrl(Activity activity, String str) {
        if (PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 17661, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AdRouteHelper.INSTANCE.openZybUrl(activity, str);
    }

    public boolean isZero(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17659, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any integer at or below zero counts, so "0" and " -5 " are true; null, blank,
        // non-numeric or out-of-int-range text is false, and a parse failure is logged.
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        try {
            return Integer.parseInt(str.trim()) <= 0;
        } catch (NumberFormatException e) {
            AdSdkTag.Companion.getL().i("[AdSdkTag]", "isZero error " + e.getMessage());
            return false;
        }
    }
}
