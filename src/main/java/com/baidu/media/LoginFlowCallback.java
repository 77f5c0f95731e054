package com.baidu.media;

/**
 * The step of the new login flow that waits for the user info check; the completion listener of
 * that check keeps a reference to it.
 */
public interface LoginFlowCallback {
}
