/*
 * Handles a permission result: when granted it opens the album page with the stored count, result
 * code and single-selection flag; when refused it shows the always-denied dialog, handing it the
 * denial callback.
 */
package com.dradenor.fusesearch.camera

import com.dradenor.fusesearch.utils.GovRuleDialogUtil

internal class SelectedImagesPermissionCallback(
    private val fragment: FusePhotographFragment,
    private val size: Int,
    private val resultCode: Int,
    private val isSingle: Boolean,
    private val permissionDeniedCallback: ((Boolean) -> Unit)
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            fragment.toAlbumPage(size, resultCode, isSingle)
        } else {
            GovRuleDialogUtil.permissionAlwaysDenyDialog(
                fragment.activity, 1, 2, permissionDeniedCallback
            )
        }
    }
}
