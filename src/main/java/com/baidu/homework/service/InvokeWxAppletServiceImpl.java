/*
 * ARouter-registered service that forwards the activity and signUri to the airclass service's
 * requestWxApplet. The only logic is the redirect check before the call.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ServiceLocator2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.common.IInvokeWxAppletService;
import com.syronix.airclass.services.out.IAirclassService;

@Route(path = "/liveCommon/service/common/invokeWxApplet")
public class InvokeWxAppletServiceImpl implements IInvokeWxAppletService {
    /**
     * Static hook that PatchProxy.proxy consults before a method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(Activity activity, Uri signUri) {
        // When the proxy result is supported, the redirected code has run in place of this body,
        // so the method returns at once.
        if (PatchProxy.proxy(new Object[]{activity, signUri}, this, changeQuickRedirect, false, 16335, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        ServiceLocator2.getInstance().getService(IAirclassService.class).requestWxApplet(activity,signUri);
    }
    @Override
    public void init(Context context) {}
}
