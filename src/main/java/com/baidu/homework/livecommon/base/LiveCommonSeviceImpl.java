/*
 * Provides the live-common service registered under an ARouter route path. Its one working step,
 * initMmkvStore, hands the application to AppContextHolder2 together with a uid supplier that
 * reads the uid from UserService through ServiceProvider. init and initLiveStatistic have empty
 * bodies.
 */
package com.baidu.homework.livecommon.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AppContextHolder2;
import com.baidu.media.HasUid;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.livecommon.LiveCommonSevice;
import com.syronix.spi.service.user.UserService;

@Route(path = "/svclivecommon/com/baidu/homework/livecommon/base/livecommonseviceimpl")
public class LiveCommonSeviceImpl implements LiveCommonSevice {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void init(Context context) {

    }

    public void initMmkvStore(Application application) {

        // When a loaded Robust patch supports this method, the patch has already run in its place
        // and the original body is skipped.
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 12779, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }

        AppContextHolder2.init(application, new HasUid() {
            @Override
            public long getUid() {

                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12780, new Class[0], Long.TYPE);
                if (patchProxyResult.isSupported) {
                    return ((Long) patchProxyResult.result).longValue();
                }

                // The uid is looked up on every getUid call rather than captured at init, so it
                // follows whatever user UserService reports at call time.
                long uid= ServiceProvider.get(UserService.class).getUid();

                return uid;
            }
        });

    }
    public void initLiveStatistic() {
    }
}
