/*
 * Deprecated contract for a web view host: loading URLs, hiding the loading view, forwarding
 * resume and pause, and installing an ActionInterceptor.
 */
package com.baidu.media;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

@Deprecated
public interface WebViewController {

    /**
     * Default interceptor does nothing in onAction and returns false from shouldIntercept;
     * subclasses may override either.
     */
    class ActionInterceptor {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onAction(WebAction action, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) {
        }

        public boolean shouldIntercept(String str, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) {
            return false;
        }
    }


    void hideLoadingView();

    void loadUrl(String url);

    void setActionInterceptor(ActionInterceptor actionInterceptor);


    void onResume();

    void onPause();

}
