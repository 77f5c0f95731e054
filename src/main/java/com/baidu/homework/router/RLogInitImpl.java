/*
 * Supplies settings to a remote log SDK through IRLogInit, and the @Route annotation registers it
 * with ARouter under "/rloginit/init". enabled reads a stored switch. getDelegate returns an
 * AppInfoProvider that gives the upload URLs and the user and device identifiers. getConfiguration
 * builds an SdkConfig2 for the current process. init is empty, so the class keeps no state and
 * every value is fetched when it is asked for. All methods except init and the two URL getters
 * first let PatchProxy return a replacement result.
 */
package com.baidu.homework.router;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AbTestHelper;
import com.baidu.media.AppInfoProvider;
import com.baidu.media.DeviceIdManager2;
import com.baidu.media.SdkConfig2;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ProcessUtils;
import com.baidu.homework.livecommon.preference.LiveSwitchPreference;
import com.homework.abtest.model.ABItemBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.rlog.logger.IRLogInit;
import com.dradenor.adid.ADidHelper;

@Route(path = "/rloginit/init")
public class RLogInitImpl implements IRLogInit {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both upload URLs are built from this base, so changing it moves single and batch uploads
     * together.
     */
    private static final String HOST_URL = "https://log.example/";
    private static final String LOG_URL_UPLOAD = HOST_URL + "api/frontend/log";
    private static final String LOG_URL_BATCH_UPLOAD = HOST_URL + "api/frontend/log/batch";
    private static final String AUTH_KEY = "YOUR_AUTH_KEY";
    /**
     * Name of the A/B test item read by getRecallConfig.
     */
    private static final String RLOG_KEY_NAME = "rlog";

    @Override
    public boolean enabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16107, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The switch is read again on every call, so the current stored value decides the result
        // each time.
        return PreferenceUtils.getBoolean(LiveSwitchPreference.KEY_RLOG_ENABLED);
    }

    /**
     * Left empty. The SDK's inputs come from getDelegate and getConfiguration instead.
     */
    @Override
    public void init(Context context) {

    }

    @NonNull
    @Override
    public AppInfoProvider getDelegate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16108, new Class[0],
                AppInfoProvider.class);
        if (result.isSupported) {
            return (AppInfoProvider) result.result;
        }
        // A new provider is made on each call and bound to the application from BaseApplication.
        return new AppInfoProvider(BaseApplication.getApplication()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            @Override
            public String getSingleUploadUrl() {
                // Returns a fixed constant with no patch hook, as getBatchUploadUrl does.
                return LOG_URL_UPLOAD;
            }

            @NonNull
            @Override
            public String getBatchUploadUrl() {
                return LOG_URL_BATCH_UPLOAD;
            }

            @Override
            public String getRecallConfig() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16111,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                ABItemBean itemBean = AbTestHelper.getItem(RLOG_KEY_NAME);
                // Only an item whose type is "1" counts. A missing item or any other type gives
                // "", so the SDK gets an empty recall config.
                if (itemBean != null && "1".equals(itemBean.getType())) {
                    return itemBean.getValue();
                }
                return "";
            }

            @Override
            public String getUserId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16110,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Concatenating with "" turns the uid, whatever its type, into a String.
                return LoginUtils.getInstance().getUid() + "";
            }

            @Override
            public String getDid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16112,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceIdManager2.getInstance().getDeviceId();
            }

            @Override
            public String getAdid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16113,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return ADidHelper.INSTANCE.getADid(BaseApplication.getApplication());
            }
        };
    }

    @NonNull
    @Override
    public SdkConfig2 getConfiguration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16109, new Class[0],
                SdkConfig2.class);
        if (result.isSupported) {
            return (SdkConfig2) result.result;
        }
        // Builds a new config on each call from the application, the current process name from
        // ProcessUtils, AUTH_KEY and an app id literal.
        return new SdkConfig2.Builder(BaseApplication.getApplication(), ProcessUtils.getCurrentProcessName(BaseApplication.getApplication())).setAuthKey(AUTH_KEY).setAppId("YOUR_APP_ID").build();
    }
}
