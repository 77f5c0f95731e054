/*
 * Builds a teacher video panel for the foreign-teacher layout and keeps it sized for windowed or
 * full-screen playback. The constructor inflates the layout, rounds and clips the video container,
 * sizes the root from PlayBackSizeUtils and adds it to the given parent at once.
 * setVideoFullScreenStatus records the mode and calls onSizeChange, which rewrites the root's
 * layout params. showOrHideImg toggles the default image view.
 */
package com.dradenor.yike.mvp.playback.plugin.video.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.util.TextureVideoViewOutlineProvider;

/**
 * 外教view
 */

public class ForeignTeacherVideoView extends BaseTeacherVideoView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private Activity context;
    private ViewGroup mParentView;
    private TextView mNameTv;
    private String teacherName;
    private FrameLayout mVideoContain;
    private ImageView mDefaultImg;
    /**
     * Read only by onSizeChange; it starts false, so a fresh panel is windowed.
     */
    private boolean mVideoFullScreenStatus;

    /**
     * The panel is attached to parent during construction, so getVideoView must be removed from it
     * before being added anywhere else, or Android throws.
     */
    public ForeignTeacherVideoView(Activity context, ViewGroup parent) {

        this.context = context;
        this.mParentView = parent;

        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing the parent with attachToRoot false makes the inflater build layout params of the
        // parent's type, which the MarginLayoutParams cast below relies on; the view is not
        // attached yet.
        mRootView = LayoutInflater.from(context).inflate(2131558862, mParentView, false);
        mVideoContain = mRootView.findViewById(2131363606);
        mNameTv = mRootView.findViewById(2131363578);
        mDefaultImg = mRootView.findViewById(2131363577);
        // Rounds the container's corners by 8dp converted to pixels and clips its children to that
        // outline.
        mVideoContain.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(8.0F)));
        mVideoContain.setClipToOutline(true);

        Size size = PlayBackSizeUtils.getTeacherVideoSize();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRootView.getLayoutParams();
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        layoutParams.rightMargin = PlayBackSizeUtils.getDimen(2131166381);
        // Adds with the adjusted params; before this line the root is in no hierarchy.
        mParentView.addView(mRootView, layoutParams);
    }

    @Override
    public FrameLayout getVideoContain() {
        return mVideoContain;
    }

    @Override
    public View getVideoView() {
        return mRootView;
    }

    @Override
    public void onSizeChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only mRootView's params change; the container keeps its own layout inside it.
        // Leaving full screen restores the same size and margin that initView uses.
        if (mVideoFullScreenStatus) {
            ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) this.mRootView.getLayoutParams();
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.rightMargin = 0;
            mRootView.setLayoutParams(mLayoutParams);
        } else {
            Size size = PlayBackSizeUtils.getTeacherVideoSize();
            ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) mRootView.getLayoutParams();
            mLayoutParams.width = size.getWidth();
            mLayoutParams.height = size.getHeight();
            mLayoutParams.rightMargin = PlayBackSizeUtils.getDimen(2131166381);
            mRootView.setLayoutParams(mLayoutParams);
        }
    }

    @Override
    public void setVideoFullScreenStatus(boolean fullScreenStatus) {
        if (PatchProxy.proxy(new Object[]{new Byte(fullScreenStatus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68668, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mVideoFullScreenStatus = fullScreenStatus;
        // Calling this with the current value still reruns onSizeChange, so it also serves to
        // reapply the layout.
        onSizeChange();
    }

    public void showOrHideImg(boolean show) {
        // When the hook takes the call nothing else happens; the null check covers an initView
        // that returned early through its hook and never looked the view up.
        if (!PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68669, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && mDefaultImg != null) {
            // GONE rather than INVISIBLE, so the hidden image takes no layout space.
            mDefaultImg.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
