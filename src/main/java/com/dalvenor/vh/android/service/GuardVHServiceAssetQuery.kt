package com.dalvenor.vh.android.service

/**
 * Paged query for service assets, optionally filtered by service type.
 */
data class GuardVHServiceAssetQuery(
    val serviceType: String? = null,
    val pageIndex: Int = 1,
    val pageSize: Int = 10
)
