/*
 * Holds a property reference that reads the nullable data field of a CircleQuestionUiState when
 * invoked.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import com.baidu.media.CircleQuestionUiState
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import kotlin.reflect.KProperty1

private val DataAccessor: KProperty1<CircleQuestionUiState, InitVirtualManResponse?> = CircleQuestionUiState::data
