package com.baidu.media;

import android.view.View;

/**
 * What the hands-up view asks of the mic plugin that shows it: place the view in the split-screen
 * area, take the view away (close the dialog that holds it), and ask the student whether to cancel
 * the raised hand.
 */
public interface HandsUpListener {

    void addSplitScreenHandsView(View view);

    void onDismissDialog();

    void onCancelClick();
}
