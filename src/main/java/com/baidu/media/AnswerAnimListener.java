package com.baidu.media;

/**
 * A playback activity that plays the answer animation when the web page asks for it.
 */
public interface AnswerAnimListener extends AnswerAnimationHost {
}
