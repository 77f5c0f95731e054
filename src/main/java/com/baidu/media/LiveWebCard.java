/*
 * Shows a transparent hybrid web card filling a container over a live screen and tears it down
 * again. onError is the show path: it registers with EventBus, inflates the web view on first use,
 * adds it to the container, loads the URL built by H5UrlUtil and attaches a listener that runs
 * page actions through HybridActionManager. onStart is the teardown path: it releases the web
 * view, removes it from the container and unregisters. onFinish tears down and then drops the
 * activity and container, so no show may follow it. While the card is registered, event 47 is
 * forwarded to the page as a stop_open_pk_progress callback.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.R;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.eventbus.ThreadMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWebCard extends ActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to inflate the layout and handed to each web action, then cleared by onFinish.
     */
    private Activity activity;
    private ViewGroup container;
    /**
     * Non-null while the card is inflated. onStart treats null as nothing to tear down, and
     * onError treats it as a sign to inflate again.
     */
    private View rootView;
    private CacheHybridWebView webView;

    public LiveWebCard(Activity activity, ViewGroup viewGroup) {
        this.activity = activity;
        this.container = viewGroup;
    }

    /**
     * Inflating with a null parent leaves sizing to the MATCH_PARENT params that onError passes to
     * addView.
     */
    private void initWebView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20952, new Class[0], Void.TYPE).isSupported) {
            this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.live_card_web_layout, (ViewGroup) null);
            this.webView = (CacheHybridWebView) this.rootView.findViewById(R.id.web_view);
            // Transparent background so the card overlays the live view
            this.webView.setBackgroundColor(0);
            this.webView.getBackground().setAlpha(0);
            this.webView.useHybridCoreAction(1);
            // Pages that open a new window are shown in LiveCacheHybridActivity.
            this.webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
        }
    }

    /**
     * Delivered on the main thread, and only between onError's register and onStart's unregister.
     * The null check covers an event arriving before any web view exists.
     */
    @EventSubscribe(eventId = 47, threadMode = ThreadMode.MAIN)
    public void stopOpenPkProgress(AnnounceTextEvent announceTextEvent) {
        if (!PatchProxy.proxy(new Object[]{announceTextEvent}, this, changeQuickRedirect, false, 20954, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported && this.webView != null) {
            ChatLog2.log("action_type , stop_open_pk_progress");
            this.webView.callNativeCallback("{\"action_type\":\"stop_open_pk_progress\",\"data\":{}}");
        }
    }

    @Override
    public void onError(String url, int errorPrompt) {
        if (!PatchProxy.proxy(new Object[]{url, new Integer(errorPrompt)}, this, changeQuickRedirect, false, 20953, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Registering before the card appears lets event 47 reach the page for as long as it
            // is shown.
            EventBus.register(this);
            ChatLog2.log("CardWrongAnimation , show url=[" + url + "] errorPrompt=[" + errorPrompt + "]");
            // After a teardown, rootView is null, so a later show inflates a fresh layout and web
            // view rather than reusing the released one.
            if (this.rootView == null) {
                initWebView();
            }
            this.container.addView(this.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.webView.loadUrl(H5UrlUtil.buildUrl(url));
            this.webView.addActionListener(new HybridWebView.ActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(String action, JSONObject params, HybridWebView.ReturnCallback returnCallback) {
                    if (!PatchProxy.proxy(new Object[]{action, params, returnCallback}, this, changeQuickRedirect, false, 20957, new Class[]{String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
                        // Unknown action names give no WebAction and are ignored, apart from the
                        // close check below.
                        WebAction webAction = HybridActionManager.getInstance().getWebAction(LiveWebCard.this.webView, action);
                        if (webAction != null) {
                            LiveWebCard.this.webView.putAction(webAction);
                            try {
                                webAction.onAction(LiveWebCard.this.activity, params, returnCallback);
                            } catch (JSONException e) {
                                // An action that fails on bad JSON is dropped from the web view's
                                // registered actions.
                                LiveWebCard.this.webView.removeAction(webAction);
                            }
                        }
                        // When the page reports that the answer result is closed, the card tears
                        // itself down.
                        if (action.equals("liveMathsCloseAnswerResult")) {
                            ChatLog2.log("CardWrongAnimation , show clear");
                            LiveWebCard.this.onStart();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onFinish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20956, new Class[0], Void.TYPE).isSupported) {
            // Teardown must run before the container is cleared, because onStart removes the view
            // only while the container is still set.
            onStart();
            this.activity = null;
            this.container = null;
            this.rootView = null;
        }
    }

    @Override
    public void onResult(ResultCallback16 callback) {
    }

    @Override
    public void onStart() {
        // The rootView guard makes repeated teardown calls do nothing after the first.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20955, new Class[0], Void.TYPE).isSupported && this.rootView != null) {
            this.webView.release();
            if (!(this.container == null || this.rootView == null)) {
                this.container.removeView(this.rootView);
                this.rootView = null;
            }
            EventBus.unregister(this);
        }
    }
}
