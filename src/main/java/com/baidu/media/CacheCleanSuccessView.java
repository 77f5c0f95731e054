/*
 * Shows the cache-cleared state: it plays a success Lottie animation, sets the caption to "缓存清理成功"
 * (cache cleared successfully) and reports its type as CLEAN_SUCCESS.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;

public class CacheCleanSuccessView extends DownloadViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CacheCleanSuccessView(Activity activity, CleanupView cleanupView) {
        super(activity, cleanupView);
    }

    @Override // com.baidu.media.DownloadViewHolder
    public void bindViews(LottieAnimationView lottieAnimationView, TextView textView) {
        // Robust's PatchProxy checks for a patch routed through changeQuickRedirect. When it
        // reports isSupported, the patch has run in place of this method and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{lottieAnimationView, textView}, this, changeQuickRedirect, false, 21944, new Class[]{LottieAnimationView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }

        lottieAnimationView.setAnimation(R.raw.ting_sucess_lottie);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
        textView.setText("缓存清理成功");
    }

    @Override // com.baidu.media.DownloadViewHolder
    public DownTouchType getDownType() {
        return DownTouchType.CLEAN_SUCCESS;
    }
}
