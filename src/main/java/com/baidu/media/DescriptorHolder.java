/*
 * Holds one StateDescriptor.Entry, created once when the class loads, and shares it through the
 * INSTANCE singleton.
 */
package com.baidu.media;

public final class DescriptorHolder {
    public static final DescriptorHolder INSTANCE = new DescriptorHolder();

    private static final StateDescriptor.Entry descriptor = StateDescriptor.Factory.create();

    private DescriptorHolder() {
    }

    public final StateDescriptor.Entry getDescriptor() {
        return descriptor;
    }
}
