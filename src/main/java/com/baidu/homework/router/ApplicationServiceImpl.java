/*
 * Exposes app-wide facts and helpers through the ApplicationService interface, registered under a
 * router path so other modules can look it up. Most methods forward to static BaseApplication
 * getters; the rest cover JSON conversion, URL parameters and signing, cookie joining and the
 * privacy-tip flag. Except for the two version-code getters, which return a constant, each method
 * first offers the call to the patch proxy and returns the proxy's result when it reports the call
 * as handled. init does no setup, so the service needs no call order.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.CookieHelper;
import com.baidu.media.DebugSwitches;
import com.baidu.media.PrivacyTipHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.autoprintlog.AutoPrintLog;
import com.syronix.spi.service.app.ApplicationService;

import java.util.ArrayList;
import java.util.List;

/**
 * The path string is the key this service is found by, so changing it breaks every lookup that
 * uses the old path.
 */
@Route(path = "/app/com/baidu/homework/router/applicationserviceimpl")
public class ApplicationServiceImpl implements ApplicationService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getChannel() {
        // When the proxy reports isSupported its result is returned; otherwise the static
        // BaseApplication getter answers, and the getters below follow this same shape.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15982, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseApplication.getChannel();
    }

    @Override
    public String getCuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15981, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseApplication.getCuid();
    }

    @Override
    public String getYkVC() {
        // This is a fixed value that does not depend on getVersionCode, and getZbkVC returns the
        // same string.
        return "1400";
    }

    @Override
    public String getZbkVC() {
        return "1400";
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15978, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return BaseApplication.getVersionCode();
    }

    @Override
    public String getVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15977, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseApplication.getVersionName();
    }

    @Override
    public boolean isReleased() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15979, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BaseApplication.isReleased();
    }

    @Override
    public boolean isQaOrDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15980, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BaseApplication.isQaOrDebug();
    }

    @Override
    public Activity getTopActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15983, new Class[0],
                Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return BaseApplication.getTopActivity();
    }

    @Override
    public boolean isAppInForground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15984, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BaseApplication.isAppInForground();
    }

    @Override
    public <T> T fromJson(String jsonString, Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString, clazz}, this, changeQuickRedirect, false,
                15985, new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Both directions take their converter from GsonBuilderFactory.createBuilder(), so toJson
        // and fromJson use the same source of settings.
        return GsonBuilderFactory.createBuilder().fromJson(jsonString, clazz);
    }

    @Override
    public String toJson(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 15986,
                new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return GsonBuilderFactory.createBuilder().toJson(object);
    }

    @Override
    public String getCommonParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15988,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any Throwable from appending the parameters, errors included, is printed and turned into
        // an empty string, so callers must treat "" as failure rather than as a URL.
        try {
            return Net.appendCommonParams(url);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    @Override
    public String getCommonParamsAndSign(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15987,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This follows the same failure rule as getCommonParams: any Throwable yields "".
        try {
            return Net.signUrlString(url);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    @Override
    public String getCookies(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15989,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        List<String> cookieHeaders = CookieHelper.getCookieHeaders(url, String.class);
        // Headers are joined with "; " as in a Cookie header, so ["a=1", "b=2"] gives "a=1; b=2",
        // and a null or empty list gives "".
        return TextUtils.join("; ", cookieHeaders == null ? new ArrayList<>() : cookieHeaders);
    }

    @AutoPrintLog
    @Override
    public boolean needShowUserPrivacy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15990, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The answer is the inverse of the helper's: a tip that still needs showing makes this
        // return false.
        if (PrivacyTipHelper.needShowPrivacyTip()) {
            return false;
        } else {
            return true;
        }
    }

    @AutoPrintLog
    @Override
    public void alreadyShowUserPrivacy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15991, new Class[0], void.class).isSupported) {
            return;
        }
        // Stores true under the string form of KEY_PRIVACY_TIP through DebugSwitches; this class
        // never reads that value back itself.
        DebugSwitches.setBoolean(CommonPreference.KEY_PRIVACY_TIP.toString(), true);
    }

    @Override
    public void init(Context context) {

    }
}
