/*
 * Property reference to CircleQuestionUiState's status, usable as a getter function.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import com.baidu.media.CircleQuestionUiState

internal val StatusProperty = CircleQuestionUiState::status
