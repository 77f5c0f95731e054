package com.baidu.media;

/**
 * The callback attached to a {@link NetworkResponse}; it declares no methods of its own.
 */
public interface ResponseCallback2 {
}
