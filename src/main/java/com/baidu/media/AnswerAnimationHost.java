package com.baidu.media;

import com.baidu.homework.common.ui.widget.HybridWebView;

/**
 * An activity that plays the answer animation when the web page asks for it.
 */
public interface AnswerAnimationHost {
    /**
     * Plays the answer animation for the given answer level and reports its end through the
     * web callback.
     */
    void startAnswerAnim(HybridWebView.ReturnCallback callback, int answerLevel);
}
