/*
 * ARouter-registered service that starts the UBA component: the empty init(Context) does nothing,
 * and initialize passes the given config straight to UbaInitializer.
 */
package com.homework.lib_uba.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.UbaInitConfig;
import com.baidu.media.UbaInitializer;
import com.baidu.homework.uba.api.IUBAInitService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * UBA初始化实现
 *
 */
@Route(path = "/uba/ubaIUBAInitService")
public class UBAInitServiceImpl implements IUBAInitService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void initialize(UbaInitConfig initConfig) {
        // If a Robust patch supports this method, the patch runs instead and the static
        // initializer call is skipped.
        if (!PatchProxy.proxy(new Object[]{initConfig}, this, changeQuickRedirect, false, 17443, new Class[]{UbaInitConfig.class}, Void.TYPE).isSupported) {
            UbaInitializer.initialize(initConfig);
        }
    }
}
