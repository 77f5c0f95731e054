package com.baidu.media;

/**
 * A live room activity that hosts the in-class ad box and the answer animation for the web page.
 */
public interface AdHost extends AdInfoProvider, BoxSizeHost, AnswerAnimationHost {
}
