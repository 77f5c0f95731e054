package com.baidu.media

open class SuppressionStrategy : SuppressionHandler() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists from API 19; an unknown SDK version is treated as new
        // enough.
        if (sdkIsNullOrAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    /**
     * Read by reflection so this loads outside Android too; the value is computed once.
     */
    object SdkVersion {
        /** Android SDK version read by reflection; null when unavailable or not positive. */
        @JvmField
        val SDK_INT: Int? = (try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        })?.takeIf { it > 0 }
    }

    /** True when the SDK version is unknown or at least [version]. */
    private fun sdkIsNullOrAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersion.SDK_INT
        return sdkInt == null || sdkInt >= version
    }
}
