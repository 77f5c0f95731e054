/*
 * Implements the page-jump service that ARouter registers under a path. jump hands a jump string
 * to PageJumpHelper, together with the activity currently on top. Each create*WebIntent method
 * builds an Intent for LiveCacheHybridActivity through its LiveCacheIntentBuilder, and the
 * variants differ only in the one extra builder option they set. Every method except init first
 * asks the patch proxy whether a patch handles the call, and if so it returns the patch's result
 * instead of running its own body.
 */
package com.syronix.router;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.PageJumpHelper;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.service.common.PageJumpService;

/**
 * ARouter resolves this implementation by this path string, so the path must match the one callers
 * use to look the service up.
 */
@Route(path = "/svclivecommon/com/syronix/router/pagejumpserviceimpl")
public class PageJumpServiceImpl implements PageJumpService {

    /**
     * Every PatchProxy call in this class reads this static redirect. When no redirect is
     * installed, the proxy result is unsupported and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void jump(String jumpStr) {
        if (PatchProxy.proxy(new Object[]{jumpStr}, this, changeQuickRedirect, false, 43607, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The top activity is fetched at call time instead of taking a context, so the jump starts
        // from whichever activity is foremost at that moment.
        PageJumpHelper.pageJump(LiveCommonHelper.getTopActivity2(), jumpStr);
    }

    @Override
    public Intent createWebIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 43602, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).getIntent();
    }

    @Override
    public Intent createForceLoginWebIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 43603, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // This is the same intent as createWebIntent, with one difference: the builder's finish
        // flag is set to true.
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).setFinish(true).getIntent();
    }

    @Override
    public Intent createNoTitleWebIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 43604, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // This differs from the plain web intent only by passing 1 to setHideNav.
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).setHideNav(1).getIntent();
    }

    @Override
    public Intent createTitleWebIntent(Context context, String url, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, title}, this, changeQuickRedirect, false, 43605, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The caller's title is set as a static title on the builder, with the URL handled as in
        // the other variants.
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).setStaticTitle(title).getIntent();
    }

    @Override
    public Intent createPostWebIntent(Context context, String url, String formData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, formData}, this, changeQuickRedirect, false, 43606, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // formData is handed to setPostFunction with the value 1, so this intent carries the form
        // data along with the URL.
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).setPostFunction(1, formData).getIntent();
    }

    /**
     * The body is empty, so nothing has to be set up before the other methods are called.
     */
    @Override
    public void init(Context context) {

    }
}
