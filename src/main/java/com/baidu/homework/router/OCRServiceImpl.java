/*
 * Gives the OCR module the two app facts it asks for: whether the device counts as a tablet, and
 * the Application object.
 */
package com.baidu.homework.router;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.api.OCRService;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Route(path = "/app/com/baidu/homework/router/ocrserviceimpl")
public class OCRServiceImpl implements OCRService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isPad() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16100, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The tablet check is based on screen density, measured against the application from
        // BaseAppManager.
        return ScreenDensityUtil.isTablet(BaseAppManager.getApplication());
    }

    @Override
    public Application getAppContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16101, new Class[0], Application.class);
        if (proxyResult.isSupported) {
            return (Application) proxyResult.result;
        }
        // This comes from BaseApplication, while isPad reads its application from BaseAppManager.
        return BaseApplication.getApplication();
    }
}
