/*
 * Maps the app's provider choice onto the SDK cloud vendor and reports success through one shared
 * integer return code.
 */
package com.dradenor.yike.virtualhuman.avatar

import com.dalvenor.vh.android.GuardVH
import com.dalvenor.vh.android.GuardVHCloudVendor

enum class GuardVHProvider {
    Tencent,
    Baidu;

    companion object {
        private const val SDK_SUCCESS = 42

        @JvmStatic
        fun setCurrent(provider: GuardVHProvider): Int {
            val vendor = when (provider) {
                Tencent -> GuardVHCloudVendor.TENCENT
                Baidu -> GuardVHCloudVendor.BAIDU
            }
            // If the SDK is already on this vendor, return success without calling setCloudVendor
            // again.
            if (GuardVH.currentCloudVendor() == vendor) {
                return SDK_SUCCESS
            }
            return GuardVH.setCloudVendor(vendor)
        }

        /**
         * Only the exact constant that setCurrent returns on its no-op path counts as success.
         */
        @JvmStatic
        fun isSuccess(rc: Int): Boolean = rc == SDK_SUCCESS
    }
}
