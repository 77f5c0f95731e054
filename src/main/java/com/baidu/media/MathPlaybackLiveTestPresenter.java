/*
 * Shows a playback test page through an H5 plugin controller and reports when the page closes. The
 * constructor registers this presenter as the controller's hide listener and installs a
 * show-status adapter. commitResult opens the current test item's URL and exam id. Each hide runs
 * through onConfigure, which reports the test duration when the hidden page matches the current
 * test and then tells the listener set by onResult. Each method first asks PatchProxy whether
 * another implementation took the call, and returns at once if so.
 */
package com.baidu.media;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.livecommon.base.StatOnShowH5PluginCurStatusAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.livetest.playback.PlayBackLiveTestPresenter;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.listener.OnHideH5PluginListener;
import com.syronix.widget.CacheHybridWebView;

public class MathPlaybackLiveTestPresenter extends PlayBackLiveTestPresenter implements OnHideH5PluginListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set through onResult and may be null; both the show and the hide paths check it before use.
     */
    private ShowHideListener testListener;
    private H5PluginController pluginController;
    /**
     * Replaced each time a page with a non-null config starts showing.
     */
    private KeyboardAdjustHelper jsBridge;

    public MathPlaybackLiveTestPresenter(@NonNull LiveTestPresenter referenceTestPresenter, @NonNull IndexedListener indexedListener, H5PluginController pluginController) {
        super(referenceTestPresenter, indexedListener);
        this.pluginController = pluginController;
        // Registration happens before any test is shown, so hides raised by the controller reach
        // onHided.
        this.pluginController.setHideH5PluginListener(this);
        this.pluginController.setShowH5PluginCurStatus(new StatOnShowH5PluginCurStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShowSuccess(H5PluginConfig h5PluginConfig) {
                if (PatchProxy.proxy(new Object[]{h5PluginConfig}, this, changeQuickRedirect, false, 20650, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onShowSuccess(h5PluginConfig);
                // The listener is told only after the base adapter has done its own handling.
                if (MathPlaybackLiveTestPresenter.this.testListener != null) {
                    MathPlaybackLiveTestPresenter.this.testListener.onShow();
                }
            }

            @Override
            public void onShowing(H5PluginConfig h5PluginConfig) {
                if (PatchProxy.proxy(new Object[]{h5PluginConfig}, this, changeQuickRedirect, false, 20651, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onShowing(h5PluginConfig);
                if (h5PluginConfig != null) {
                    // A non-null config must carry a non-null web view, since setTag is called on
                    // it. The helper is attached to the view as a tag so it can be reached from
                    // the web view.
                    CacheHybridWebView cacheHybridWebView = h5PluginConfig.webView;
                    MathPlaybackLiveTestPresenter.this.jsBridge = new KeyboardAdjustHelper(h5PluginConfig.activity, h5PluginConfig.contentView, cacheHybridWebView);
                    cacheHybridWebView.setTag(2131364673, MathPlaybackLiveTestPresenter.this.jsBridge);
                }
            }
        });
    }

    @Override
    public void bindTestItem(Videomap.ExerciseNewListItem exerciseNewListItem) {
        if (PatchProxy.proxy(new Object[]{exerciseNewListItem}, this, changeQuickRedirect, false, 20646, new Class[]{Videomap.ExerciseNewListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a host the item is ignored.
        if (this.host != null) {
            this.host.parsePrimaryExerciseItem(exerciseNewListItem);
        }
    }

    @Override
    public void commitResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20647, new Class[0], Void.TYPE).isSupported || this.pluginController == null) {
            return;
        }
        // Stays empty when there is no host or no test item, and an empty or null URL returns
        // before show is called.
        String url = "";
        if (this.host != null && this.host.getTestItem() != null) {
            url = this.host.getTestItem().exerciseUrl;
        }
        ChatLog2.log("MathPlayBackLiveTestPresenter.enterTest url=[" + url + "]");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // host and the test item are non-null here, because url was only filled when both
        // were present.
        int id = this.host.getTestItem().newExamId;
        this.pluginController.show(url, id);
    }

    @Override
    public void onResume2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChatLog2.log("MathPlayBackLiveTestPresenter.submitSuccess");
        // Only marks the test as committed; nothing is shown or hidden here.
        this.hasCommitted = true;
    }

    @Override
    public void onResult(ShowHideListener listener) {
        // Only the most recent listener is kept.
        this.testListener = listener;
    }

    /**
     * The plugin controller tells of every page it hides; the test's duration and hide are handled
     * as for a hide handed in through onConfigure.
     */
    @Override
    public void onHided(H5PluginConfig h5PluginConfig) {
        onConfigure(h5PluginConfig);
    }

    @Override
    public void onConfigure(H5PluginConfig h5PluginConfig) {
        // A null config, a missing host or a missing test item returns before the listener's
        // onHide, so those hides are not passed on.
        if (PatchProxy.proxy(new Object[]{h5PluginConfig}, this, changeQuickRedirect, false, 20649, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported || h5PluginConfig == null || this.host == null || this.host.getTestItem() == null) {
            return;
        }
        String url = h5PluginConfig.url;
        int id = h5PluginConfig.id;
        String testUrl = this.host.getTestItem().exerciseUrl;
        int testId = this.host.getTestItem().newExamId;
        // Only the plugin that shows the current test counts towards its duration.
        if (TextUtils.equals(url, testUrl) && id == testId) {
            reportTestDuration();
        }
        // The listener hears every hide that gets this far, whether or not the page was the
        // current test.
        if (this.testListener != null) {
            this.testListener.onHide();
        }
    }
}
