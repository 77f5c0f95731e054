/*
 * Builds a teacher video panel with a white-stroked rounded frame and sizes it for windowed or
 * full-screen playback. initView inflates the layout without a parent, rounds and clips the video
 * container, lets setupView style the frame and size the container, then adds the root to the
 * parent. Unlike the foreign-teacher panel, resizing targets the inner video container rather than
 * the root, and the frame is hidden in full screen.
 */
package com.dradenor.yike.mvp.playback.plugin.video.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.util.TextureVideoViewOutlineProvider;

public class TeacherVideoView extends BaseTeacherVideoView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private Activity context;
    private ViewGroup mParentView;

    protected FrameLayout mVideoContain;
    protected RCRelativeLayout mRecLayout;
    /**
     * Read only by onSizeChange; false until setVideoFullScreenStatus is called.
     */
    private boolean mVideoFullScreenStatus;

    public TeacherVideoView(Activity context, ViewGroup parent) {

        this.context = context;
        this.mParentView = parent;

        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent, so the root gets default params from addView below; the
        // casts on the container's params depend on its own parent inside the layout, not on
        // mParentView.
        mRootView = LayoutInflater.from(context).inflate(2131558881, null);
        mRecLayout = mRootView.findViewById(2131363644);
        mVideoContain = mRootView.findViewById(2131363643);
        mVideoContain.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(8.0F)));
        mVideoContain.setClipToOutline(true);

        // Needs both views looked up above; calling it before them would dereference null.
        setupView();
        mParentView.addView(mRootView);
    }

    /**
     * Patchable wrapper over PlayBackSizeUtils.getTeacherVideoSize; setupView uses it while
     * onSizeChange calls the utility directly, so a patch here affects only the initial size.
     */
    public Size getTeacherVideoSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68673, new Class[0], Size.class);
        return proxy.isSupported ? (Size) proxy.result : PlayBackSizeUtils.getTeacherVideoSize();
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoFullScreenStatus) {
            // In full screen the frame is hidden and the container alone fills its parent with no
            // right margin; windowed mode restores the frame and the same size and margin that
            // setupView applies.
            mRecLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) this.mVideoContain.getLayoutParams();
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.rightMargin = 0;
            mVideoContain.setLayoutParams(mLayoutParams);
        } else {
            mRecLayout.setVisibility(View.VISIBLE);
            Size size = PlayBackSizeUtils.getTeacherVideoSize();
            ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) mVideoContain.getLayoutParams();
            mLayoutParams.width = size.getWidth();
            mLayoutParams.height = size.getHeight();
            mLayoutParams.rightMargin = PlayBackSizeUtils.getDimen(2131166381);
            mVideoContain.setLayoutParams(mLayoutParams);
        }
    }

    @Override
    public void setVideoFullScreenStatus(boolean fullScreenStatus) {
        if (PatchProxy.proxy(new Object[]{new Byte(fullScreenStatus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68674, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the mode before resizing, because onSizeChange reads this field to pick its
        // branch.
        this.mVideoFullScreenStatus = fullScreenStatus;
        onSizeChange();
    }

    /**
     * Not guarded by the full-screen flag: calling it again restores the windowed container size
     * even while mVideoFullScreenStatus is true, until onSizeChange runs.
     */
    public void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecLayout.setStrokeWidth(2);
        mRecLayout.setStrokeColor(Color.WHITE);
        mRecLayout.setRadius(ScreenDensityUtil.dpToPx(8.0F));
        Size size = getTeacherVideoSize();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVideoContain.getLayoutParams();
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        layoutParams.rightMargin = PlayBackSizeUtils.getDimen(2131166381);
        mVideoContain.setLayoutParams(layoutParams);
    }
}
