package com.baidu.media;

/**
 * Told by SignInView when the sign-in sheet has no page address to show.
 */
public interface SignInFallback {
    void onEmptyUrl();
}
