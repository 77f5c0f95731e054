/*
 * ARouter-registered service that opens the owner's live-class tab. It turns the optional
 * spreadLivingClassList query parameter into an int and forwards it.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ServiceLocator2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.common.IJump2LiveClassTabService;
import com.syronix.airclass.services.out.IAirclassService;

@Route(path = "/liveCommon/service/common/jump2LiveClassInTab")
public class JumpLiveClassInHomeServiceImpl implements IJump2LiveClassTabService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(Activity activity, Uri signUri) {
        // Default value sent when the parameter is missing, empty or not made only of digits.
        int i = 0;
        if (PatchProxy.proxy(new Object[]{activity, signUri}, this, changeQuickRedirect, false, 16338, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        String stringParam = signUri.getQueryParameter("spreadLivingClassList");
        // isDigitsOnly rejects signs and spaces, so "-1" or " 2" both fall back to 0, while "3"
        // gives 3. A digit-only value larger than int's range still reaches parseInt, which throws
        // NumberFormatException that is not caught here.
        if (!TextUtils.isEmpty(stringParam) && TextUtils.isDigitsOnly(stringParam)) {
            i = Integer.parseInt(stringParam);
        }
        ServiceLocator2.getInstance().getService(IAirclassService.class).request2OwnerLiveClassTab(activity, i);
    }
    @Override
    public void init(Context context) {}
}
