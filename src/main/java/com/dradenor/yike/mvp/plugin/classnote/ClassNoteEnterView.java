/*
 * Puts a class-note entry view into the given anchor layout and passes taps on its topic area to
 * the supplied listener. Construction inflates the layout and attaches it already hidden, because
 * initView calls release, and so close, before addView. show and close switch the view's
 * visibility and make matching PopupManager calls: show hides all popups and close lets the next
 * one appear. release hides the view and detaches it only from this anchor.
 */
package com.dradenor.yike.mvp.plugin.classnote;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.media.PopupManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.leftenterview.ILeftTestEnterView;

/**
 *  随堂笔记入口
 */

public class ClassNoteEnterView implements ILeftTestEnterView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout mRootView;
    private final View.OnClickListener clickListener;
    private final ViewGroup mAnchor;

    public ClassNoteEnterView(ViewGroup anchor, View.OnClickListener clickListener) {
        this.mAnchor = anchor;
        this.clickListener = clickListener;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is inflated without a parent, so the addView below is what attaches it.
        mRootView = (RelativeLayout) LayoutInflater.from(mAnchor.getContext())
                .inflate(R.layout.mvp_stu_letf_view_live_note_title_item_layout, null);
        View bclEnterView = mRootView.findViewById(R.id.fl_live_test_topic);
        bclEnterView.setOnClickListener(v -> {
            // If the click listener is null, a tap does nothing.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 70684, new Class[]{View.class}, Void.TYPE).isSupported || clickListener == null) {
                return;
            }
            clickListener.onClick(v);
        });
        // On the freshly inflated view this only runs close, leaving it GONE until show is called;
        // the view has no parent yet, so nothing is removed.
        release();
        mAnchor.addView(mRootView);

    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        // Other popups are hidden while the entry is visible, and close asks PopupManager for the
        // next one, so the two calls pair up.
        PopupManager.getInstance().hideAllPopups(null);
        // 设置透明底
        mRootView.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView.setVisibility(View.GONE);
        PopupManager.getInstance().showNextPopup(null);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        close();
        // The view is removed only while it is a child of this anchor, so a second release just
        // runs close again.
        if (mAnchor == null || mRootView == null || mRootView.getParent() == null || mRootView.getParent() != mAnchor) {
            return;
        }
        mAnchor.removeView(mRootView);
    }
}
