/*
 * Builds a LastPage request from the page id and version and posts it through the view model's
 * repository, and the paired listeners then write lastPcContent.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.utils.SafeNumberUtils
import com.dradenor.imp.models.LastPage

class LastPageContentRequest(
    private val pageVersion: String?,
    private val pageId: Long,
    private val viewModel: ImpViewModel
) {
    suspend fun run() {
        val version = "0"
        // A null or empty pageVersion falls back to version 0.
        val input = LastPage.Input.buildInput(
            pageId.toInt(),
            if (!pageVersion.isNullOrEmpty()) SafeNumberUtils.toInt(pageVersion) else version.toInt()
        )
        viewModel.mRepo.post(
            input,
            LastPageContentSuccessListener(viewModel),
            LastPageContentErrorListener(viewModel)
        )
    }
}
