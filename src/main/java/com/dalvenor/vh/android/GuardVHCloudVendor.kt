package com.dalvenor.vh.android

/**
 * The cloud that renders the virtual human. The raw code is what native code receives and reports
 * ([GuardVH.setCloudVendor], [GuardVH.currentCloudVendor], which falls back to TENCENT for an unknown code), so
 * reordering entries must not change it.
 */
enum class GuardVHCloudVendor(val raw: Int) {
    TENCENT(0),
    BAIDU(1),
}
