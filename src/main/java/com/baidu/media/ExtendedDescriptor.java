/*
 * A BaseDescriptor that also reports readiness and exposes a plain BaseDescriptor form.
 */
package com.baidu.media;

public interface ExtendedDescriptor extends BaseDescriptor {
    boolean isReady();

    BaseDescriptor asBase();
}
