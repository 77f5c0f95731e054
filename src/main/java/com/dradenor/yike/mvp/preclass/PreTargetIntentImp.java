/*
 * Router-registered target that maps a URL to the Intent that opens it. Cocos URLs go to the
 * pre-class hybrid activity, carrying the current framework-download flag, and all other URLs go
 * to the general live cache hybrid activity. It also reports the recording class name resolved
 * through MvpEntryStrategy.
 */
package com.dradenor.yike.mvp.preclass;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.PageJumpHelper;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.routernative.ITargetIntent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;
import com.dradenor.yike.mvp.resourcedown.preclass.PreClassDownLoadManager;

@Route(path = "/teachingmvpui/com/dradenor/yike/mvp/preclass/pretargetintentimp")
public class PreTargetIntentImp implements ITargetIntent {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public Intent getTargetIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 76272, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The download flag is read from the PreClassDownLoadManager singleton at the moment the
        // intent is built, so a later change does not reach an intent that was already returned.
        if (PageJumpHelper.isCocosUrl(url)) {
            return new PreLiveCacheHybridActivity.PreLiveCacheHybridBuilder(context)
                    .setUrl(url)
                    .setCocosFrameworkDownComplete(PreClassDownLoadManager.getInstance().frameworkDownloadComplete)
                    .build();
        }
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).getIntent();
    }

    @Override
    public String getPreHybridActivityClassName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76273, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string, not null, when no mix split service is found; getRecordClass is
        // called twice, so the service is looked up twice.
        return MvpEntryStrategy.getRecordClass() == null ? "" : MvpEntryStrategy.getRecordClass().getCanonicalName();
    }
}
