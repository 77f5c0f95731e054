/*
 * Shows a captured bitmap as a rounded-corner overlay on a container, shrinks it, then fades it
 * out and removes it. Each show call inflates a new overlay, drops any previous one and its
 * pending tasks, adds it full-size to the container, starts a 500 ms scale to 80% and posts the
 * fade 1000 ms later. The fade's listener hides the overlay, removes it from the container of the
 * latest show and notifies the OnShowFinishListener. mRoot and pptView are shared between show and
 * these callbacks, which run on the looper of the thread that built this object.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.baidu.media.AppContext2;
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;

public class CaptureShowView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRoot;
    private RoundCornerImageView mMCapture;
    /**
     * Created with the constructing thread's looper, so the delayed fade posted in show runs on
     * that thread.
     */
    private Handler mHandler = new Handler();
    private OnShowFinishListener onShowFinishListener;
    /**
     * Container of the latest show call; the exit listener removes the overlay from this one.
     */
    private ViewGroup pptView;

    private ScaleAnimation getEnterAnim() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75206, new Class[0], ScaleAnimation.class);
        if (proxy.isSupported) {
            return (ScaleAnimation) proxy.result;
        }
        // Scales from full size to 80% on both axes around the view's centre; e.g. a 1000×600
        // overlay ends at 800×480 with the same centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillBefore(false);
        // Fill-after keeps the 80% size once the 500 ms run ends, until the exit animation
        // replaces it.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);
        return scaleAnimation;
    }

    private AlphaAnimation getExitAnim() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75207, new Class[0], AlphaAnimation.class);
        if (proxy.isSupported) {
            return (AlphaAnimation) proxy.result;
        }
        // Captures the overlay this fade belongs to, so onAnimationEnd can tell whether a later
        // show has swapped mRoot.
        final View root = mRoot;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillEnabled(true);
        // Keeps alpha at 0 after the fade so the overlay stays invisible until it is removed.
        alphaAnimation.setFillAfter(true);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 75210, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A newer show has replaced the overlay; ending this stale fade must not hide or
                // remove the new one or fire the finish callback.
                if (root != mRoot) {
                    return;
                }
                mRoot.setVisibility(View.GONE);
                // pptView is the container of the latest show, which is where the current mRoot
                // was added.
                pptView.removeView(mRoot);
                if (null != onShowFinishListener) {
                    onShowFinishListener.finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return alphaAnimation;
    }

    public void setOnShowFinishListener(OnShowFinishListener listener) {
        this.onShowFinishListener = listener;
    }

    /**
     * hasSaveSuccess only decides whether the saved-to-album toast appears; the bitmap is shown
     * either way.
     */
    public void show(ViewGroup container, Bitmap bitmap, boolean hasSaveSuccess) {
        if (PatchProxy.proxy(new Object[]{container, bitmap, new Byte(hasSaveSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75205, new Class[]{ViewGroup.class, Bitmap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.pptView = container;
        // Detaches an overlay from an earlier call so repeated captures never stack views.
        if (mRoot != null && mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        if (mHandler != null) {
            // Clears a pending fade from an earlier call, so its timer cannot cut short the new
            // overlay.
            mHandler.removeCallbacksAndMessages(null);
        }
        mRoot = View.inflate(AppContext2.getApplication(), R.layout.layout_live_ppt_capture, null);
        mMCapture = mRoot.findViewById(R.id.iv_capture);
        mMCapture.setRadiusDp(5f);
        mRoot.setVisibility(View.VISIBLE);
        mMCapture.setImageBitmap(bitmap);
        // MATCH_PARENT on both axes makes the overlay cover the whole container before it shrinks.
        container.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRoot.startAnimation(getEnterAnim());

        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75209, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs 1000 ms after show, i.e. 500 ms after the scale has finished, and starts
                // the 500 ms fade.
                mRoot.startAnimation(getExitAnim());
            }
        }, 1000);
        if (hasSaveSuccess) {
            ToastUtil.showToast("截图已保存至相册");
        }
    }

    /**
     * Called after the fade ends and the overlay has been removed from its container.
     */
    public interface OnShowFinishListener {
        void finish();
    }

}
