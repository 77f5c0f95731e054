/*
 * Only forwards its drawable to the DrawableContextHolder constructor and adds no behavior.
 */
package com.baidu.media;

public class ProxyHolder extends DrawableContextHolder {
    ProxyHolder(DrawableContext drawable) {
        super(drawable);
    }
}
