/*
 * Displays a cache-cleaning state in a download view holder. bindViews loads a raw Lottie
 * animation, makes it visible, starts it and sets the tip text. getDownType reports CLEANING.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;

public class CacheCleanHolder extends DownloadViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CacheCleanHolder(Activity activity, CleanupView downText) {
        super(activity, downText);
    }

    @Override
    public void bindViews(LottieAnimationView lottie, TextView tipsView) {
        // If PatchProxy reports the call as supported, it has already been handled and none of the
        // view setup below runs.
        if (PatchProxy.proxy(new Object[]{lottie, tipsView}, this, changeQuickRedirect, false, 21945, new Class[]{LottieAnimationView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows and starts the loading animation.
        lottie.setAnimation(R.raw.lottie_download_holder_loading_bai);
        lottie.setVisibility(View.VISIBLE);
        lottie.playAnimation();
        tipsView.setText("清理缓存中...");
    }

    @Override
    public DownTouchType getDownType() {
        return DownTouchType.CLEANING;
    }
}
