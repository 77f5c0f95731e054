/*
 * Builds a looping Lottie spinner centred in a FrameLayout created in code for the sub loading
 * state; the animation starts in the constructor and runs until release cancels it. getSize
 * reports the PPT size, so the 55dp spinner sits centred inside the courseware area.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.load.ViewType;

public class RecordMainSubLoadingView extends MvpDefaultView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LottieAnimationView lottieLoading;
    private FrameLayout rootView;

    public RecordMainSubLoadingView(Activity activity) {
        super(activity);
        rootView = new FrameLayout(activity);
        lottieLoading = new LottieAnimationView(activity);
        lottieLoading.setAnimation(R.raw.course_default_loading);
        // RESTART with INFINITE repeat loops from the first frame without end, which is why
        // release must cancel it.
        lottieLoading.setRepeatMode(ValueAnimator.RESTART);
        lottieLoading.setRepeatCount(ValueAnimator.INFINITE);
        // A fixed 55dp square whatever the PPT size; Gravity.CENTER keeps it in the middle of the
        // frame.
        FrameLayout.LayoutParams loadingViewParam = new FrameLayout.LayoutParams(ScreenUtil.dp2px(55.0F), ScreenUtil.dp2px(55.0F));
        loadingViewParam.gravity = Gravity.CENTER;
        rootView.addView(lottieLoading, loadingViewParam);
        lottieLoading.playAnimation();
        // The skin is applied to the frame built here rather than to an inflated layout.
        changeSkin(rootView);
    }


    @Override
    public Size getSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79060, new Class[0], Size.class);
        if (proxyResult.isSupported) {
            return (Size) proxyResult.result;
        }
        return RcdInClassSizeUtils.getInstance().getPPtSize();
    }

    @Override
    public ViewType getType() {
        return ViewType.RECORD_MAIN_SUB_LOADING;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void release() {
        // Robust patch hook; a supported patch skips the cancel below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79061, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Stops the endless loop started in the constructor.
        lottieLoading.cancelAnimation();
    }
}
