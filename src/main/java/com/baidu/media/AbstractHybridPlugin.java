/*
 * Base for plugins that work with a BindData controller. bind stores the controller and copies its
 * params info, activity and web view into public fields, which subclasses read directly. bind must
 * run before those fields are used. init and unbind do nothing here.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

public abstract class AbstractHybridPlugin implements BaseView2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public BindData mHybridController;
    public CacheHybridWebView webView;
    public BaseWebActivity hybridParamsInfo;
    public Activity activity;

    public void bind(BindData hybridController) {
        if (PatchProxy.proxy(new Object[] { hybridController }, this, changeQuickRedirect, false, 41903,
                new Class[] { BindData.class }, Void.TYPE).isSupported) {
            return;
        }
        mHybridController = hybridController;
        hybridParamsInfo = mHybridController.getHybridParamsInfo();
        activity = mHybridController.getActivity();
        webView = mHybridController.getWebView();
    }

    @Override
    public void init() {
    }

    @Override
    public void unbind() {
    }
}
