/*
 * Coordinates a sign-in web page, shown through an H5PluginController, with a close button placed
 * in a lecture zone. show marks the view as showing, adds the close button once, makes it visible
 * and asks the controller to hide the page for the config's url and id. Clicking the button calls
 * showPlugin, which either resizes an existing web container or asks the controller to show the
 * page, and reports onShowing or, on an empty url, onShowingFail. hide and release clear the
 * config and fallback, after which show and showPlugin return at their null checks.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;

public class SignInView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SignInMessage viewConfig;
    private H5PluginController pluginController;
    private SignInFallback fallback;
    private LectureZoneCapture zoneProvider;
    private ImageView closeButton;
    private ShowingCallback callback;
    /**
     * True from show until hide; release leaves it unchanged.
     */
    private boolean showing;

    public SignInView(SignInMessage viewConfig, H5PluginController pluginController, SignInFallback fallback, LectureZoneCapture zoneProvider) {
        this.viewConfig = viewConfig;
        this.pluginController = pluginController;
        this.fallback = fallback;
        this.zoneProvider = zoneProvider;

        showing = false;
    }

    // 关闭按钮
    private void addCloseButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21205, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only the first call inflates; later calls keep the existing button.
        if (closeButton != null) {
            return;
        }

        LiveBaseActivity activity = viewConfig.mActivity;
        ViewGroup parent = zoneProvider.captureLectureZone();
        // Inflated without a parent, so addView gives it default params; a RelativeLayout parent
        // then gets match-parent params filling the zone.
        View view = LayoutInflater.from(activity).inflate(R.layout.wc_lecture_web_close_layout, null);
        closeButton = (ImageView) view.findViewById(R.id.close_btn);
        parent.addView(view);
        if (parent instanceof RelativeLayout) {
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21209, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Reopens the page first, then hides the button.
                showPlugin();
                closeButton.setVisibility(View.GONE);
            }
        });
    }

    public boolean isShowing() {
        return showing;
    }

    public void setCallback(ShowingCallback callback) {
        this.callback = callback;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21204, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without a config, activity or zone provider nothing changes, not even the showing flag.
        if (viewConfig == null || viewConfig.mActivity == null || zoneProvider == null) {
            return;
        }

        showing = true;
        addCloseButton();
        // The button may still be hidden from an earlier close click.
        if (closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
        }
        pluginController.hide(viewConfig.url, viewConfig.id);
    }

    public void release() {
        // Only references are cleared; showing, callback and zoneProvider keep their values.
        if (pluginController != null) {
            pluginController = null;
        }

        if (viewConfig != null) {
            viewConfig = null;
        }

        if (fallback != null) {
            fallback = null;
        }

        if (closeButton != null) {
            closeButton = null;
        }
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21206, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (pluginController != null && viewConfig != null) {
            // The controller is told to hide while the config is still present, since the config
            // is cleared just below.
            pluginController.hide(viewConfig.url, viewConfig.id);
        }

        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
            closeButton = null;
        }
        showing = false;

        if (viewConfig != null) {
            viewConfig = null;
        }

        if (fallback != null) {
            fallback = null;
        }
    }

    public void showPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21203, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (viewConfig == null || pluginController == null || fallback == null) {
            return;
        }

        String url = viewConfig.url;
        // A null or empty url goes to the fallback and the fail callback; onShowing is not called.
        if (TextUtils.isEmpty(url)) {
            fallback.onEmptyUrl();
            if (callback != null) {
                callback.onShowingFail();
            }
            return;
        }

        H5PluginConfig pluginConfig = pluginController.getH5PluginConfig(url, viewConfig.id);
        // When the controller already has a config with a web container for this url and id, that
        // container is resized and re-laid out instead of calling show.
        if (pluginConfig != null && pluginConfig.webContainer != null) {
            AppLogger.logError("SignInView.show requestLayout");
            // The cast requires the container's layout params to be RelativeLayout.LayoutParams;
            // width comes from the config and the container is centered vertically.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pluginConfig.webContainer.getLayoutParams();
            lp.width = viewConfig.width;
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            pluginConfig.webContainer.setLayoutParams(lp);

            // The relayout waits 100 ms and is dropped if the config was cleared or the activity
            // is finishing by then.
            pluginConfig.webContainer.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21207, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    if (viewConfig == null || viewConfig.mActivity == null || viewConfig.mActivity.isFinishing()) {
                        return;
                    }

                    viewConfig.mActivity.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21208, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Runs on the UI thread through the activity, using the container
                            // captured from the plugin config.
                            pluginConfig.webContainer.requestLayout();
                        }
                    });
                }
            }, 100L);
        } else {
            AppLogger.logError("SignInView.show show");
            pluginController.show(url, viewConfig.id, viewConfig.width, viewConfig.params, viewConfig.fullScreen);
        }

        // Fires on both branches right away, not after the delayed relayout.
        if (callback != null) {
            callback.onShowing();
        }
    }
}
