package com.baidu.media;

import android.content.Context;
import android.os.Handler;

/**
 * Provider of a hybrid page that shows the soft keyboard for the page (see SoftInputShower).
 */
public interface KeyBoardProvider extends BaseView2 {

    /** Shows the soft keyboard, posted on the given handler. */
    void showSoftInput(Context context, Handler handler);
}
