/*
 * Hides an H5 plugin's page when run, then stops. It holds the plugin, its H5PluginConfig and a
 * Handler only weakly, so a task still waiting in a queue does not keep them reachable. When run,
 * it first removes the config's exitRunnable from the Handler and then calls hide on the plugin.
 */
package com.syronix.plugin;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.interfaces.IH5Plugin;

import java.lang.ref.WeakReference;

public class H5ExitTask implements Runnable {
    WeakReference<H5PluginConfig> mWebViewHolderReference;
    WeakReference<IH5Plugin> mWebControllerReference;
    WeakReference<Handler> mWebHandlerReference;
    public static ChangeQuickRedirect changeQuickRedirect;

    public H5ExitTask(IH5Plugin plugin, H5PluginConfig config, Handler handler) {
        mWebControllerReference = new WeakReference<>(plugin);
        mWebViewHolderReference = new WeakReference<>(config);
        mWebHandlerReference = new WeakReference<>(handler);
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, the patched code has handled it and the
        // body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IH5Plugin plugin = mWebControllerReference.get();
        H5PluginConfig webViewHolder = mWebViewHolderReference.get();
        // If the plugin or config has been collected, there is nothing to hide, so the task ends
        // quietly.
        if (plugin == null || webViewHolder == null) {
            return;
        }
        Handler webHandler = mWebHandlerReference.get();
        if (webHandler != null) {
            // This drops any queued posts of the config's exitRunnable, so a pending copy does not
            // run hide again later.
            webHandler.removeCallbacks(webViewHolder.exitRunnable);
        }
        plugin.hide(webViewHolder);
    }
}
