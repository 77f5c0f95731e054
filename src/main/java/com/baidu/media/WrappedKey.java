/*
 * A BaseDescriptor that exposes another BaseDescriptor through getDelegate.
 */
package com.baidu.media;

public interface WrappedKey extends BaseDescriptor {
    BaseDescriptor getDelegate();
}
