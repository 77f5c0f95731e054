/*
 * ARouter-registered service that maps a class name to a process action object through
 * ProcessActionFactory.
 */
package com.baidu.homework.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ProcessActionFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IProcessActionFindService;

@Route(path = "/liveCommon/service/common/processfinder")
public class ProcessActionFindServiceImpl implements IProcessActionFindService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object findProcessAction(String className) {
        // Unlike the void services, this method keeps the proxy result so that its value can be
        // returned in place of the factory's.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{className}, this, changeQuickRedirect,
                false, 16341, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // The factory's result is returned as is, typed only as Object.
        return ProcessActionFactory.createMethod(className);
    }

    @Override
    public void init(Context context) {}
}
