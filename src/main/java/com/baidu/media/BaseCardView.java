package com.baidu.media;

import android.app.Activity;

/**
 * Base of the native live-test cards: an overlay shown over the activity content. Releasing the
 * page dismisses the card.
 */
public abstract class BaseCardView implements LiveTestPage {
    @Override
    public abstract void show(Activity activity, String url);

    /** Detaches the card's views from the activity. */
    public abstract void dismiss();

    @Override
    public void release() {
        dismiss();
    }
}
