package com.baidu.media;

import java.io.Serializable;

/**
 * Base of the page's providers (loading, back press, keyboard, ...): once bound to the page's
 * controller (AbstractHybridPlugin.bind), init() builds their views, and unbind() detaches them when
 * the page goes. Callback interfaces that extend it only as a marker inherit these hooks as no-ops.
 * bind(BindData) is declared by AbstractHybridPlugin while BindData is not yet in the build.
 */
public interface BaseView2 extends Serializable {

    /** Builds the provider's views, after bind. */
    default void init() {
    }

    /** Releases what bind and init took. */
    default void unbind() {
    }
}
