/*
 * Names the answer animation states; only RESULT_FINISH_VIEW selects the finished animations.
 */
package com.dradenor.yike.mvp.view;

import com.meituan.robust.ChangeQuickRedirect;

public enum LottieAnimationType {
    RESULT_FINISH_VIEW,
    RESULT_EXIT_ANIMATOR,
    RESULT_NO_FINISH_VIEW,
    RESULT_RESET_VIEW;

    public static ChangeQuickRedirect changeQuickRedirect;
}
