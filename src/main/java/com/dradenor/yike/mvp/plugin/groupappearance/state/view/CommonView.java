/*
 * Lazily adds an inflated container to the parent view, clips it to an outline built with an 8dp
 * value, and hands it back for callers to fill. doBackFrameView creates the container on first use
 * and again whenever it has been detached. release empties and detaches the container and drops
 * the parent and activity references. doBackFrameView must not be called after release, because
 * initView would then add to the nulled parentView.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.ppt.widget.PPTViewOutlineProvider;

/**
 * 通用view 在父布局中添加一个圆角裁剪的容器
 */
public class CommonView {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ViewGroup parentView;
    private Activity activity;
    private ViewGroup newParentView;

    public CommonView(ViewGroup parentView, Activity activity) {
        this.parentView = parentView;
        this.activity = activity;
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72383, new Class[0], Void.TYPE).isSupported) {
            // Inflating with a null root ignores the layout's own root layout params, so addView
            // below gives the container the parent's default params.
            this.newParentView = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.livecommon_group_add_master_parentview, (ViewGroup) null);
            this.newParentView.setOutlineProvider(new PPTViewOutlineProvider(ScreenDensityUtil.dpToPx(8.0f)));
            this.newParentView.setClipToOutline(true);
            this.parentView.addView(this.newParentView);
        }
    }

    public ViewGroup doBackFrameView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72384, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // A container that release or other code has detached is rebuilt rather than reused, so
        // the returned view is attached to parentView.
        if (this.newParentView == null || this.newParentView.getParent() == null) {
            initView();
        }
        return this.newParentView;
    }

    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72385, new Class[0], Void.TYPE).isSupported) {
            if (this.parentView != null && this.newParentView != null) {
                this.newParentView.removeAllViews();
                this.parentView.removeView(this.newParentView);
            }
            this.activity = null;
            this.parentView = null;
        }
    }
}
