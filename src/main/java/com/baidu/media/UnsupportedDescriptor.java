/*
 * Descriptor that passes null for both base arguments; getName always throws NullPointerException.
 */
package com.baidu.media;

public final class UnsupportedDescriptor extends BaseDescriptor2 {

    protected UnsupportedDescriptor() {
        super(null, null);
    }

    @Override
    public String getName() {
        throw null;
    }
}
