/*
 * Overrides the three H5 plugin display callbacks of OnShowH5PluginCurStatusAdapter: showing,
 * success and error. Each override only delegates to the parent, with a Robust patch check in
 * front so the method can be replaced at runtime.
 */
package com.baidu.homework.livecommon.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.adapter.OnShowH5PluginCurStatusAdapter;

public class StatOnShowH5PluginCurStatusAdapter extends OnShowH5PluginCurStatusAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void onShowing(final H5PluginConfig config) {

        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 12787, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onShowing(config);
    }

    public void onShowSuccess(final H5PluginConfig config) {

        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 12788, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onShowSuccess(config);
    }

    public void onShowError(final H5PluginConfig config,
                            final String url, final String descr, final String detail, int code) {

        // The int code is boxed into an Integer for the patch argument array. Integer.TYPE in the
        // parameter-type array still describes the parameter as a primitive int for matching.
        if (PatchProxy.proxy(new Object[]{config, url, descr, detail, new Integer(code)}, this, changeQuickRedirect, false, 12789, new Class[]{H5PluginConfig.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Without a supporting patch, the parent's handling runs unchanged with all five
        // arguments.
        super.onShowError(config, url, descr, detail, code);
    }
}
