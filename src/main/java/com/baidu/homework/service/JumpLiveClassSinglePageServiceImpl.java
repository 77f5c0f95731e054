/*
 * ARouter-registered service that starts the live-course page. It builds the Intent through
 * IntentService from a Bundle that carries only the caller's "from" parameter.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.UriParamUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.common.IJump2LiveClassSinglePageService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

@Route(path = "/liveCommon/service/common/jump2LiveClassSinglePage")
public class JumpLiveClassSinglePageServiceImpl implements IJump2LiveClassSinglePageService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(Activity activity, Uri signUri) {
        // A supported proxy result ends the call before the Bundle is built.
        if (PatchProxy.proxy(new Object[]{activity, signUri}, this, changeQuickRedirect, false, 16339, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // The "from" query parameter is copied under the key "class_from", with an empty
            // string when it is absent.
            bundle.putString("class_from", UriParamUtils.getStringParam(signUri, "from", ""));
            // createIntent can return null, so the activity is started only when an Intent comes
            // back.
            Intent intent = ServiceProvider.get(IntentService.class).createIntent(IntentEnum.LIVE_COURSE, bundle);
            if (intent != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception while building or starting, such as ActivityNotFoundException, is
            // printed and swallowed, so the caller sees no failure.
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {}
}
