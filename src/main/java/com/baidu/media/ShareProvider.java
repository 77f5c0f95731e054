package com.baidu.media;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.syronix.action.core.CoreShareWebAction;

/**
 * Share channel the hybrid container uses for the page's common share action: shows the app's
 * share panel for the bean and reports the outcome to the callback.
 */
public interface ShareProvider {
    void commonShare(Activity activity, CoreShareWebAction.CommonShareBean bean, @Nullable ShareCallback callback);
}
