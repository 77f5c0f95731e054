/*
 * Builds and drives the loading and error switch view for a live hybrid page. init() casts
 * hybridParamsInfo to LoadingWebActivity, caches it, and builds the switch view on the container's
 * error_content_layout. Every retry button reloads webView and then calls the onRequestReload()
 * hook. closePrimarySwitchView() and unbind() read the cached params and the view type, so they
 * only act after init() has built a LoadingSwitchView. Each public method first lets a Robust
 * patch take over the call.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CallSuper;

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Picks the switch view by loadingType. 0 gives a SwitchListViewUtil, and 1 to 3 give a
 * LoadingSwitchView with a close button. Any other value, or missing params, leaves
 * switchListViewUtil untouched by init().
 */
public class LiveHybridSwitchPresenter extends SwitchListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by init(); stays null until then, or when no params were given, and
     * closePrimarySwitchView() and unbind() then skip their extra work.
     */
    private LoadingWebActivity mLiveHybridParamsInfo;

    @Override
    public void bind(BindData bindData) {
        if (PatchProxy.proxy(new Object[]{bindData}, this, changeQuickRedirect, false, 3545, new Class[]{BindData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bind(bindData);
    }

    public void closePrimarySwitchView() {
        // The instanceof check also covers type 0 and the case where init() never ran, so the cast
        // below cannot fail on those paths.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3547, new Class[0], Void.TYPE).isSupported && this.mLiveHybridParamsInfo != null && (this.switchListViewUtil instanceof LoadingSwitchView)) {
            int loadingType = this.mLiveHybridParamsInfo.loadingType;
            // For example, type 2 stops the loading animation and then switches to the main
            // content.
            if (loadingType == 1 || loadingType == 2 || loadingType == 3) {
                ((LoadingSwitchView)this.switchListViewUtil).closeLoadingAnimation();
                this.showMainView();
            }
        }

    }

    @Override
    public void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3546, new Class[0], Void.TYPE).isSupported) {
            // The cast throws ClassCastException if hybridParamsInfo holds any other type.
            this.mLiveHybridParamsInfo = (LoadingWebActivity)this.hybridParamsInfo;
            if (this.mLiveHybridParamsInfo != null) {
                View containerView = this.mHybridController.getContainerView();
                int loadingType = this.mLiveHybridParamsInfo.loadingType;
                if (loadingType == 0) {
                    // Type 0 gets a plain switch view whose retry reloads the page before
                    // notifying onRequestReload(), so subclasses see the reload already started.
                    this.switchListViewUtil = new SwitchListViewUtil(this.activity, containerView.findViewById(R.id.error_content_layout), new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3549, new Class[]{View.class}, Void.TYPE).isSupported) {
                                LiveHybridSwitchPresenter.this.webView.reload();
                                LiveHybridSwitchPresenter.this.onRequestReload();
                            }
                        }
                    });
                } else if (loadingType == 1 || loadingType == 2 || loadingType == 3) {
                    // Same retry behaviour as type 0, with the loading type passed on to the view.
                    this.switchListViewUtil = new LoadingSwitchView(this.activity, this.mLiveHybridParamsInfo.loadingType, containerView.findViewById(R.id.error_content_layout), new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3550, new Class[]{View.class}, Void.TYPE).isSupported) {
                                LiveHybridSwitchPresenter.this.webView.reload();
                                LiveHybridSwitchPresenter.this.onRequestReload();
                            }
                        }
                    });
                    LoadingSwitchView loadingSwitchView = (LoadingSwitchView)this.switchListViewUtil;
                    // XOR with true negates, so hideCloseButton true gives false and the close
                    // button is hidden.
                    boolean showCloseButton = this.mLiveHybridParamsInfo.hideCloseButton ^ true;
                    loadingSwitchView.setCloseButton(showCloseButton, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3551, new Class[]{View.class}, Void.TYPE).isSupported) {
                                ((LoadingSwitchView)LiveHybridSwitchPresenter.this.switchListViewUtil).releaseAnimations();
                                Activity activity = LiveHybridSwitchPresenter.this.activity;
                                // Skips finish() when the activity is null or already finishing.
                                if (activity != null && !activity.isFinishing()) {
                                    LiveHybridSwitchPresenter.this.activity.finish();
                                }
                            }
                        }
                    });
                }

            }
        }
    }

    @CallSuper
    public void onRequestReload() {
    }

    @Override
    public void unbind() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3548, new Class[0], Void.TYPE).isSupported) {
            super.unbind();
            LoadingWebActivity paramsInfo = this.mLiveHybridParamsInfo;
            // Only type 1 releases animations here, after super.unbind(); types 2 and 3 keep
            // theirs.
            if (paramsInfo != null && paramsInfo.loadingType == 1 && this.switchListViewUtil instanceof LoadingSwitchView) {
                ((LoadingSwitchView)this.switchListViewUtil).releaseAnimations();
            }

        }
    }
}
