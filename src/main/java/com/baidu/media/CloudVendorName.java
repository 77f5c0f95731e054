/*
 * Singleton no-argument function whose invoke returns the name() of GuardVH.currentCloudVendor(),
 * looked up on each call.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVH;

import kotlin.jvm.functions.Function0;

public final class CloudVendorName extends LambdaBase implements Function0 {

    public static final CloudVendorName INSTANCE = new CloudVendorName();

    public CloudVendorName() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return GuardVH.currentCloudVendor().name();
    }
}
