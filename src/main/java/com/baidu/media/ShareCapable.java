package com.baidu.media;

/**
 * Provider of a hybrid page that shares its content; bound and unbound with the page's other providers.
 */
public interface ShareCapable extends BaseView2 {
}
