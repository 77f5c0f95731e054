/*
 * Shows and removes a small speaking view during playback as mic-up and mic-off signals arrive.
 * The parser calls micUp with a parsed bean, and it calls micOff. micUp asks the requester for the
 * parent container, inflates the layout into it and sets isMicing; micOff detaches the view and
 * clears the flag. isMicing, mMainView and mParentView are the state these calls share, and
 * release runs micOff and then drops both view references. Each method first offers its call to
 * the patch proxy and returns at once when the proxy reports it as supported.
 */
package com.dradenor.yike.mvp.playback.plugin.micing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.base.BasePluginPresenter;

/**
 * 上手说话 + 上台区域
 */
public class PlayBackVideoMicPlugin extends BasePluginPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True from a micUp that added a view until the next micOff; it stops micUp from adding a
     * second view.
     */
    private boolean isMicing = false;

    public PlayBackMicInputer inputer;

    private PlayBackMicRequester requester;

    private View mMainView;

    private FrameLayout mParentView;

    private VideoMicUpLcs bean;

    public PlayBackVideoMicPlugin(PlayBackMicInputer inputer, PlayBackMicRequester requester) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
    }

    /**
     * 是否正在上麦
     */
    public boolean isMicing() {
        return isMicing;
    }


    public void micOff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68536, new Class[0], void.class).isSupported) {
            return;
        }
        // If no view was ever inflated, there is nothing to detach, so only the flag is reset.
        if (mMainView == null) {
            isMicing = false;
            return;
        }
        if (mMainView != null && mMainView.getParent() != null) {
            ((ViewGroup) mMainView.getParent()).removeView(mMainView);
        }
        isMicing = false;
    }

    public void micUp(VideoMicUpLcs bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 68535,
                new Class[]{VideoMicUpLcs.class}, void.class).isSupported) {
            return;
        }
        mParentView = requester.getParentView();
        // A call while already micing, or with no parent, changes nothing. The bean's contents are
        // never read, so callers must run micOff first to replace the view.
        if (!isMicing && mParentView != null) {
            mMainView = View.inflate(mParentView.getContext(), R.layout.item_small_speak, null);
            mParentView.addView(mMainView);
            isMicing = true;
        }
    }

    public void micUp(MathVideoMicLcsBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 68538,
                new Class[]{MathVideoMicLcsBean.class}, void.class).isSupported) {
            return;
        }
        mParentView = requester.getParentView();
        // Same steps as the other overload; only the signal bean type differs.
        if (!isMicing && mParentView != null) {
            mMainView = View.inflate(mParentView.getContext(), R.layout.item_small_speak, null);
            mParentView.addView(mMainView);
            isMicing = true;
        }
    }


    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68537, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68534, new Class[0], void.class).isSupported) {
            return;
        }
        // micOff runs before the references are cleared, so the view is still attached and can be
        // removed from its parent.
        micOff();
        mMainView = null;
        mParentView = null;
    }
}
