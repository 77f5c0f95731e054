package com.baidu.media;

import android.app.Activity;

/**
 * Back-key provider of a hybrid page, bound like the page's other providers (it gets the page's
 * activity, web view and parameters). By default the back key leaves the page: the opener is told the
 * page was exited on purpose (result OK) and the activity finishes. Subclasses may ask first.
 */
public abstract class HybridPageController extends AbstractHybridPlugin implements BackPressedProvider {

    @Override
    public void onBackPressed() {
        if (activity != null && !activity.isFinishing()) {
            notifyExit();
            activity.finish();
        }
    }

    /** Tells the page's opener that the user left the page on purpose. */
    protected void notifyExit() {
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
