/*
 * Lazily created singleton that opens a URL on the main thread. openWebUrl ignores empty URLs,
 * then posts a Worker that asks IntentService for a WEBURL intent carrying the URL under "gotourl"
 * and starts it with the given context. Any failure while creating the intent is logged. With no
 * intent and AdRouteHelper in debug mode, it navigates through ServiceLocator3 instead. Each
 * public method first lets PatchProxy.proxy replace it when the result reports isSupported.
 */
package com.baidu.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.adsdk.constant.AdSdkTag;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

public class WebUrlLauncher {
   public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile WebUrlLauncher instance;

    private WebUrlLauncher () {};

    public static WebUrlLauncher getInstance(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17712, new Class[0], WebUrlLauncher.class);
        if (patchProxyResult.isSupported) {
            return (WebUrlLauncher) patchProxyResult.result;
        }
        // Checked again inside the lock so two threads racing here create only one instance.
        if(instance == null){
            synchronized (WebUrlLauncher.class){
                if (instance == null) {
                    instance = new WebUrlLauncher();
                }
            }
        }
        return instance;
    }

    public void openWebUrl(final Context context , final String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 17713, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty URLs return before any work is posted.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Runs later on the main thread, capturing the final context and url.
        TaskUtils.postOnMain(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17714, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("gotourl", url);
                Intent intent = null;
                // Exceptions from the lookup or intent creation are logged rather than thrown,
                // leaving intent null.
                try {
                    intent = ServiceProvider.get(IntentService.class).createIntent(IntentEnum.WEBURL, bundle);
                } catch (Exception e) {
                    AdSdkTag.Companion companion = AdSdkTag.Companion;
                    companion.getL().i("[AdSdkTag]", "openWebView error " + e.getMessage());
                }
                if (intent != null) {
                    // Uses the caller's context as given; no flags are added to the intent here.
                    context.startActivity(intent);
                } else if(AdRouteHelper.INSTANCE.isDebugMode()){
                    // Fall back to the in-app route when no intent could be created
                    ServiceLocator3.getInstance().build("/app/sale/openwindow").withString("INPUT_URL", url).navigation();
                }

            }
        });
    }
}
