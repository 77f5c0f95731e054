/*
 * Shuts down a LottieAnimationView in one call, leaving it stopped, without animator listeners and
 * hidden; a null view is ignored.
 */
package com.dradenor.yike.mvp.util;

import android.view.View;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;

public class LottieClearUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void releaseLottie(LottieAnimationView lottieAnimationView) {
        if (PatchProxy.proxy(new Object[]{lottieAnimationView}, null, changeQuickRedirect, true, 78234, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported || lottieAnimationView == null) {
            return;
        }
        // Stops playback and drops listeners so no callback fires after release, then hides the
        // view.
        lottieAnimationView.pauseAnimation();
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.removeAllAnimatorListeners();
        // GONE also frees the view's layout space, unlike INVISIBLE.
        lottieAnimationView.setVisibility(View.GONE);
    }
}
