/*
 * Decides the order in which recording qualities are tried and whether a change of settings calls
 * for a rebuild. orderedQualities puts the requested quality first and the other one second.
 * requiresRebuild compares the current aspect ratio and quality pair with the requested pair. Each
 * method first offers its call to PatchProxy.proxy and returns the patched result when isSupported
 * is true.
 */
package com.dradenor.yk.camerax

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object CameraXRecordQualityPolicy {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * HD, which orderedQualities turns into the order HD then SD.
     */
    val defaultQuality = CameraXRecordQuality.HD

    fun orderedQualities(recordQuality: CameraXRecordQuality): List<CameraXRecordQuality> {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(recordQuality),
            this,
            changeQuickRedirect,
            false,
            81755,
            arrayOf(CameraXRecordQuality::class.java),
            List::class.java
        )
        if (result.isSupported) {
            return result.result as List<CameraXRecordQuality>
        }
        // The requested quality comes first and the remaining one second, so SD gives [SD, HD].
        return when (recordQuality) {
            CameraXRecordQuality.HD -> listOf(CameraXRecordQuality.HD, CameraXRecordQuality.SD)
            CameraXRecordQuality.SD -> listOf(CameraXRecordQuality.SD, CameraXRecordQuality.HD)
        }
    }

    fun requiresRebuild(
        currentAspectRatio: CameraXRecordAspectRatio,
        currentQuality: CameraXRecordQuality,
        requestedAspectRatio: CameraXRecordAspectRatio,
        requestedQuality: CameraXRecordQuality,
    ): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(
                currentAspectRatio,
                currentQuality,
                requestedAspectRatio,
                requestedQuality
            ),
            this,
            changeQuickRedirect,
            false,
            81756,
            arrayOf(
                CameraXRecordAspectRatio::class.java,
                CameraXRecordQuality::class.java,
                CameraXRecordAspectRatio::class.java,
                CameraXRecordQuality::class.java
            ),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True if either setting differs: RATIO_4_3 with HD against RATIO_4_3 with SD gives true,
        // and identical pairs give false.
        return currentAspectRatio != requestedAspectRatio || currentQuality != requestedQuality
    }
}
