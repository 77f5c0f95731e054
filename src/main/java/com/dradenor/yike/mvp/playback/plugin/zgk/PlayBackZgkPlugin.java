/*
 * Shows and hides one inflated card view inside a frame layout that the requester supplies, and
 * tracks visibility in a flag. showZgk inflates and attaches the view, hideZgk detaches it and
 * clears the flag, and release hides the view and then drops both references, so a later show
 * inflates a fresh view.
 */
package com.dradenor.yike.mvp.playback.plugin.zgk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradenor.yike.mvp.plugin.plugin.base.BasePluginPresenter;

public class PlayBackZgkPlugin extends BasePluginPresenter {
    public PlayBackZgkInputer inputer;
    private PlayBackZgkRequester requester;
    private boolean isShow = false;
    private View mMainView;
    private FrameLayout mParentView;

    public PlayBackZgkPlugin(PlayBackZgkInputer inputer, PlayBackZgkRequester requester) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
    }

    public void showZgk(){
        // The parent is fetched again on each call. When it is null the flag stays false, so a
        // later call can still show the card.
        mParentView = requester.getParentView();
        if (isShow || mParentView == null){
            return;
        }
        // layout resource of the subjective card view
        mMainView = View.inflate(mParentView.getContext(), 2131559750, null);
        mParentView.addView(mMainView);
        isShow = true;
    }

    public void hideZgk(){
        if (mMainView == null){
            isShow = false;
            return;
        }
        // Removes the view from whichever parent holds it now, not necessarily mParentView, and
        // only while it is still attached.
        if (mMainView != null && mMainView.getParent() != null){
            ((ViewGroup)mMainView.getParent()).removeView(mMainView);
        }
        isShow = false;
    }

    public boolean isShowing() {
        return isShow;
    }

    @Override
    public void release() {
        hideZgk();
        mMainView = null;
        mParentView = null;
    }
}
