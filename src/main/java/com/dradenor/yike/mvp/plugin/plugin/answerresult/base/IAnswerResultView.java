/*
 * Contract for a result view that is shown on a given Activity and reports outcomes through an
 * attached callback.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

import android.app.Activity;

public interface IAnswerResultView {
    void init();

    void show(Activity activity);

    void release();

    void setCallback(IAnswerShowCallback callback);

}
