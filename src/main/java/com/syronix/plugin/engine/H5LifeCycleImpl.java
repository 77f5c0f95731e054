/*
 * Forwards host activity lifecycle events to each web view in the shared map whose page has
 * finished loading. Stop, pause and resume send a JSON callback whose action_type is
 * appWillResignActive, appOnPause or appDidBecomeActive, with isHomeClick as a string. Destroy
 * sends liveVcDidDisappeared with empty data, and activity results go to each web view's
 * onActivityResult along with the host activity. onStart sends nothing, and every method walks the
 * live map returned by mWebViewMap().
 */
package com.syronix.plugin.engine;

import android.content.Intent;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.interfaces.IH5LifeCycle;
import com.syronix.plugin.log.H5PluginLog;

import java.util.Iterator;
import java.util.Map;

/**
 * 生命周期转发
 */

public class H5LifeCycleImpl extends BaseH5Plugin implements IH5LifeCycle {

    /**
     * Hides BaseH5Plugin's field, so PatchProxy calls in this class consult their own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public H5LifeCycleImpl(PublicH5Plugin publicH5Plugin) {
        super(publicH5Plugin);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop(boolean isHomeClick) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isHomeClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43176,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        H5PluginLog.d("H5LifeCycleImpl.onStop activity=[" + getActivity() + "] mWebViewMap()=[" + mWebViewMap() + "]");

        // mWebViewMap() is called again for each use; the null check covers a holder whose own map
        // field is null.
        if (mWebViewMap() != null && mWebViewMap().size() > 0) {
            Iterator<Map.Entry<String, H5PluginConfig>> iterator = mWebViewMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, H5PluginConfig> viewMap = iterator.next();
                H5PluginConfig webViewMap = viewMap.getValue();
                // A page still loading gets no lifecycle callback.
                if (webViewMap.onPageFinished) {
                    // isHomeClick is quoted, so the page gets a string, e.g.
                    // {"action_type":"appWillResignActive","data":{"isHomeClick":"true"}}.
                    webViewMap.webView.callNativeCallback("{\"action_type\":\"appWillResignActive\",\"data\":{\"isHomeClick\":\"" + isHomeClick + "\"}}");
                }
            }
        }
    }

    @Override
    public void onPause(boolean isHomeClick) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isHomeClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43175,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        H5PluginLog.d("H5LifeCycleImpl.onPause activity=[" + getActivity() + "] mWebViewMap()=[" + mWebViewMap() + "]");
        if (mWebViewMap() != null && mWebViewMap().size() > 0) {
            Iterator<Map.Entry<String, H5PluginConfig>> iterator = mWebViewMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, H5PluginConfig> viewMap = iterator.next();
                H5PluginConfig webViewMap = viewMap.getValue();
                if (webViewMap.onPageFinished) {
                    // Same message shape as onStop, with action_type appOnPause.
                    webViewMap.webView.callNativeCallback("{\"action_type\":\"appOnPause\",\"data\":{\"isHomeClick\":\"" + isHomeClick + "\"}}");
                }
            }
        }
    }

    @Override
    public void onResume(boolean isHomeClick) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isHomeClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43174,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        H5PluginLog.d("H5LifeCycleImpl.onResume activity=[" + getActivity() + "] mWebViewMap()=[" + mWebViewMap() + "]");

        if (mWebViewMap() != null && mWebViewMap().size() > 0) {
            Iterator<Map.Entry<String, H5PluginConfig>> iterator = mWebViewMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, H5PluginConfig> viewMap = iterator.next();
                H5PluginConfig webViewMap = viewMap.getValue();
                if (webViewMap.onPageFinished) {
                    // Same message shape as onStop, with action_type appDidBecomeActive.
                    webViewMap.webView.callNativeCallback("{\"action_type\":\"appDidBecomeActive\",\"data\":{\"isHomeClick\":\"" + isHomeClick + "\"}}");
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this,
                changeQuickRedirect, false, 43177, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // The host activity must be a ZybBaseActivity or the cast throws ClassCastException; a
        // null activity stays null and is passed on as is.
        ZybBaseActivity activity = (ZybBaseActivity) getActivity();
        H5PluginLog.d("H5LifeCycleImpl.onActivityResult activity =[ " + activity + "] resultCode = [" + resultCode + "] requestCode = " + requestCode);
        if (mWebViewMap() != null && mWebViewMap().size() > 0) {
            Iterator<Map.Entry<String, H5PluginConfig>> iterator = mWebViewMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, H5PluginConfig> viewMap = iterator.next();
                // Every finished page receives the same requestCode, resultCode and intent.
                if (viewMap.getValue().onPageFinished) {
                    viewMap.getValue().webView.onActivityResult(activity, requestCode, resultCode, intent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43178, new Class[0], void.class).isSupported) {
            return;
        }
        H5PluginLog.d("H5LifeCycleImpl.onDestroy activity=[" + getActivity() + "] mWebViewMap()=[" + mWebViewMap() + "]");
        if (mWebViewMap() != null && mWebViewMap().size() > 0) {
            Iterator<Map.Entry<String, H5PluginConfig>> iterator = mWebViewMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, H5PluginConfig> viewMap = iterator.next();
                if (viewMap.getValue().onPageFinished) {
                    // Unlike the other callbacks, data here is an empty string rather than an
                    // object.
                    viewMap.getValue().webView.callNativeCallback("{\"action_type\":\"liveVcDidDisappeared\",\"data\":\"\"}");
                }
            }
        }

    }
}
