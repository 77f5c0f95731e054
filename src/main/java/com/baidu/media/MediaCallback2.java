package com.baidu.media;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface MediaCallback2 {
}
