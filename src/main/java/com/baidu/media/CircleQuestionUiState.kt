/*
 * Holds the fetch status, which starts as Loading, and the init response once one exists.
 */
package com.baidu.media

import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse

internal data class CircleQuestionUiState(
    val status: FetchResult = FetchResult.Loading,
    val data: InitVirtualManResponse? = null,
)
