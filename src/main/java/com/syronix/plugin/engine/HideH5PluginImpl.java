/*
 * Closes H5 plugin pages, either at once or by sending the page an exit message and scheduling its
 * exit task on the shared handler. Every immediate close ends in hide(H5PluginConfig), which
 * cancels the pending exit task, releases the web view, detaches its content view, removes the
 * entry from the shared web-view map, fires the optional listeners and moves the top-page record
 * if the top page was closed. Lookups use H5PluginHelper.makeKey(url, id), so url and id must
 * match the values a page was stored under; hide(url, id) first prefixes unsupported URLs with the
 * base URL, but hideDelay does not.
 */
package com.syronix.plugin.engine;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.media.UrlUtils5;
import com.baidu.media.WebViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.helper.H5PluginHelper;
import com.syronix.plugin.interfaces.IHideH5Plugin;
import com.syronix.plugin.listener.OnHideH5PluginListener;
import com.syronix.plugin.listener.OnListenNoneH5Pages;
import com.syronix.plugin.log.H5PluginLog;

import java.lang.reflect.Field;
import java.util.Map;

public class HideH5PluginImpl extends BaseH5Plugin implements IHideH5Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called through onHided once for each page this class removes.
     */
    private OnHideH5PluginListener hideH5PluginListener;
    /**
     * Called through notifyNothing whenever a removal leaves the shared map empty.
     */
    private OnListenNoneH5Pages onListenNoneH5Pages;


    public void setHideH5PluginListener(OnHideH5PluginListener l) {
        hideH5PluginListener = l;
    }

    public void setOnListenNoneH5Pages(OnListenNoneH5Pages l) {
        onListenNoneH5Pages = l;
    }

    public HideH5PluginImpl(PublicH5Plugin publicH5Plugin) {
        super(publicH5Plugin);
    }

    /**
     * Walks every entry of mImageWebViewMap() and closes each one whose id matches, so two URLs
     * stored under the same id are both closed.
     */
    @Override
    public void hide(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43207,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        for (Map.Entry<String, H5PluginConfig> entry : mImageWebViewMap().entrySet()) {
            String url = entry.getValue().url;
            int id1 = entry.getValue().id;

            if (id == id1) {
                hide(url, id1);
            }
        }
    }

    @Override
    public void hide(String url, int id) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(id)}, this, changeQuickRedirect, false, 43209,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        H5PluginLog.d("close url=[" + url + "] id=[" + id + "]");

        // An empty or null URL closes nothing; the call only logs.
        if (!TextUtils.isEmpty(url)) {
            if (!UrlUtils5.isSupportedUrl(url)) {
                // A URL that UrlUtils5 rejects is treated as relative and prefixed with the base
                // URL, so that the key matches how the page was stored.
                url = WebViewUtils.getBaseUrl() + url;
            }

            String key = H5PluginHelper.makeKey(url, id);
            H5PluginConfig h5PluginConfig = mWebViewMap().get(key);
            // If no page sits under the key, a null config is passed on and only logged.
            hide(h5PluginConfig);
        }
    }

    @Override
    public void hide(H5PluginConfig h5PluginConfig) {
        if (PatchProxy.proxy(new Object[]{h5PluginConfig}, this, changeQuickRedirect, false, 43206,
                new Class[]{H5PluginConfig.class}, void.class).isSupported) {
            return;
        }
        H5PluginLog.d("close h5PluginConfig=[" + h5PluginConfig + "]");

        if (h5PluginConfig != null) {
            try {
                if (handler() != null) {
                    // Cancels the delayed exit task that hideDelay may have posted, so it cannot
                    // run against a page that is already closed.
                    handler().removeCallbacks(h5PluginConfig.exitRunnable);
                }
                h5PluginConfig.webView.release();
                // The content view is removed only if it still has a parent, which keeps a repeat
                // close from failing here.
                if (h5PluginConfig.contentView.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) h5PluginConfig.contentView.getParent();
                    viewGroup.removeView(h5PluginConfig.contentView);
                }
                // The map key is rebuilt from the config's own url and id, not from the caller's
                // arguments.
                mWebViewMap().remove(H5PluginHelper.makeKey(h5PluginConfig.url, h5PluginConfig.id));
                if (mWebViewMap().isEmpty() && onListenNoneH5Pages != null) {
                    onListenNoneH5Pages.notifyNothing();
                }
                if (hideH5PluginListener != null) {
                    hideH5PluginListener.onHided(h5PluginConfig);
                }
                // Runs after the removal, so the map no longer holds the closed page when a new
                // top page is chosen.
                updateTopConfig(h5PluginConfig);
            } catch (Exception e) {
                // Any exception, such as a config with a null webView, is printed, and every later
                // step for that page is skipped.
                e.printStackTrace();
            }
        }
    }

    private void updateTopConfig(H5PluginConfig curH5PluginConfig) {
        if (PatchProxy.proxy(new Object[]{curH5PluginConfig}, this, changeQuickRedirect, false, 43208,
                new Class[]{H5PluginConfig.class}, void.class).isSupported) {
            return;
        }
        H5PluginConfig topH5PluginConfig = getCurTopShowWebInfo();
        if (topH5PluginConfig != null) {
            // Acts only when the closed page was the top page, compared by the makeKey result;
            // closing any other page leaves the top record unchanged.
            if (H5PluginHelper.makeKey(topH5PluginConfig.url, topH5PluginConfig.id).equals(H5PluginHelper.makeKey(curH5PluginConfig.url, curH5PluginConfig.id))) {
                Map map = mWebViewMap();
                if (map.size() > 0) {
                    try {
                        // The last inserted entry of the linked map becomes the new top page
                        Field field = map.getClass().getDeclaredField("tail");
                        field.setAccessible(true);
                        Map.Entry entry = (Map.Entry) field.get(map);
                        curTopWebInfo((H5PluginConfig) entry.getValue());
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                        curTopWebInfo(null);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        curTopWebInfo(null);
                    }
                } else {
                    // With no pages left, the top record is cleared.
                    curTopWebInfo(null);
                }
            }
        }
    }

    @Override
    public void hide(Map<String, Integer> exitPages) {
        if (PatchProxy.proxy(new Object[]{exitPages}, this, changeQuickRedirect, false, 43210,
                new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        H5PluginLog.d("close exitPages=[" + exitPages + "]");

        // Null or empty input does nothing; each value is unboxed to an int id, so the values must
        // not be null.
        if (exitPages != null && exitPages.size() != 0) {
            for (Map.Entry<String, Integer> entry : exitPages.entrySet()) {
                String url = entry.getKey();
                int id = entry.getValue();
                hide(url, id);
            }
        }
    }

    @Override
    public void hideDelay(String url, int id, int delayTime) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(id), new Integer(delayTime)}, this, changeQuickRedirect, false, 43212,
                new Class[]{String.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        H5PluginLog.d("closeDelay url=[" + url + "] id=[" + id + "] delayTime=[" + delayTime + "]");

        // Unlike hide(url, id), no base-URL prefix is added, so a relative URL matches only if the
        // page was stored under that exact string.
        String key = H5PluginHelper.makeKey(url, id);
        if (mWebViewMap().containsKey(key)) {
            H5PluginConfig h5PluginConfig = mWebViewMap().get(key);
            // Tells the page through its native callback that it is about to exit, before its exit
            // task is scheduled.
            h5PluginConfig.webView.callNativeCallback("{\"action_type\":\"nativeExit\",\"data\":\"\"}");

            if (handler() != null) {
                // The exit task is posted only when a handler exists; with no handler the page
                // still gets the message but nothing is scheduled.
                handler().postDelayed(h5PluginConfig.exitRunnable, delayTime > 0 ? delayTime : 5000L);
            }
        }
    }

    @Override
    public void hideDelay(Map<String, Integer> exitPages, int delayTime) {
        if (PatchProxy.proxy(new Object[]{exitPages, new Integer(delayTime)}, this, changeQuickRedirect, false, 43211,
                new Class[]{Map.class, int.class}, void.class).isSupported) {
            return;
        }
        H5PluginLog.d("closeDelay exitPages=[" + exitPages + "] delayTime=[" + delayTime + "]");

        // Each url and id pair gets the same delay, and pairs whose key is not in the map are
        // skipped.
        if (exitPages != null && exitPages.size() != 0) {
            for (Map.Entry<String, Integer> entry : exitPages.entrySet()) {
                String url = entry.getKey();
                int id = entry.getValue();
                hideDelay(url, id, delayTime);
            }
        }
    }

    @Override
    public void hideAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43213,
                new Class[0], void.class).isSupported) {
            return;
        }
        H5PluginLog.d("closeAll");

        // Each page is closed through hide(url, id), which rebuilds the key and resolves relative
        // URLs before the lookup.
        if (mImageWebViewMap() != null && mImageWebViewMap().size() > 0) {
            for (Map.Entry<String, H5PluginConfig> entry : mImageWebViewMap().entrySet()) {
                String url = entry.getValue().url;
                int id = entry.getValue().id;
                hide(url, id);
            }
        }
    }

    @Override
    public void hideAllDelay(int delayTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(delayTime)}, this, changeQuickRedirect, false, 43214,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        H5PluginLog.d("closeDelayAll delayTime=[" + delayTime + "]");

        // Sends the exit message to every page in the image map and schedules each page's exit
        // task with the same delayTime.
        if (mImageWebViewMap() != null && mImageWebViewMap().size() > 0) {
            for (Map.Entry<String, H5PluginConfig> entry : mImageWebViewMap().entrySet()) {
                String url = entry.getValue().url;
                int id = entry.getValue().id;
                hideDelay(url, id, delayTime);
            }
        }
    }

}
