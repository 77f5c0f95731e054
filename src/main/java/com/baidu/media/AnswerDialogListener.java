/*
 * Callback contract for a dialog: yes and no clicks with the clicked view, showing, and a
 * successful answer submit.
 */
package com.baidu.media;

import android.view.View;

public interface AnswerDialogListener {
    void onNoBtnCLickListener(View view);

    void onShowing();

    void onSubmitAnswerSuccess();

    void onYesBtnClickListener(View view);
}
