/*
 * ARouter-registered service that asks the airclass service to show the choose-class tab for the
 * given activity.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ServiceLocator2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.common.IJump2ChooseClassTabService;
import com.syronix.airclass.services.out.IAirclassService;

@Route(path = "/liveCommon/service/common/jump2ChooseClassInTab")
public class JumpChooseClassInHomeServiceImpl implements IJump2ChooseClassTabService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(Activity activity, Uri signUri) {
        // A supported proxy result means the redirected code has already handled the call, so the
        // forwarding below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, signUri}, this, changeQuickRedirect, false, 16336, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // signUri is ignored: only the activity is passed to request2ChooseClassTab.
        ServiceLocator2.getInstance().getService(IAirclassService.class).request2ChooseClassTab(activity);
    }
    @Override
    public void init(Context context) {}
}
