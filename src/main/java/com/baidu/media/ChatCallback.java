package com.baidu.media;

/**
 * Declares no methods, so implementing it requires no code.
 */
public interface ChatCallback {
}
