/*
 * Answers LiveDebugService queries for device and user identifiers by reading each one from its
 * owning component: the did client, stored preferences, the ADid helper, the application and the
 * login state. It keeps no state of its own, and init does nothing. Each getter first lets a
 * Robust patch supply the value and otherwise reads its source afresh on every call.
 */
package com.baidu.homework.debug.debug;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.livecommon.debug.LiveDebugService;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.DidClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.adid.ADidHelper;

/**
 * The route annotation registers this class under the given path so that ARouter can build it
 * without a direct class reference.
 */
@Route(path = "/app/com/baidu/homework/debug/debug/livedebugserviceimpl")
public class LiveDebugServiceImpl implements LiveDebugService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.livecommon.debug.LiveDebugService
    public void init(Context context) {
    }

    @Override // com.baidu.homework.livecommon.debug.LiveDebugService
    public String getDid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10091, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return DidClient.Companion.getInstance().getDid();
    }

    @Override // com.baidu.homework.livecommon.debug.LiveDebugService
    public String getOaid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10090, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Read from preferences under KEY_MSA_OAID_ORIGIN_VALUE, so it returns whatever value was
        // last stored there.
        return LivePreferenceUtils.getString(LiveCommonPreference.KEY_MSA_OAID_ORIGIN_VALUE);
    }

    @Override // com.baidu.homework.livecommon.debug.LiveDebugService
    public String getAdid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10092, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Passes the application context rather than any activity, so the lookup is not tied to a
        // screen's lifetime.
        return ADidHelper.INSTANCE.getADid(BaseApplication.getApplication());
    }

    public String getCuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10094, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseApplication.getCuid();
    }

    @Override // com.baidu.homework.livecommon.debug.LiveDebugService
    public String getUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10093, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(LoginUtils.getInstance().getUid());
    }
}
