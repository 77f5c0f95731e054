package com.syronix.iot.aiteacher.question.fundamental.viewmodel

import androidx.lifecycle.ViewModel
import com.baidu.media.CircleDrawUseCase
import com.baidu.media.InitVirtualManUseCase

/**
 * ViewModel of the circle-question page: holds the use cases that initialise the virtual man
 * (InitVirtualManUseCase) and send the drawn circle (CircleDrawUseCase). Koin builds it in
 * viewModelModule, each instance with its own use cases.
 */
class CircleVirtualManViewModel(
    private val initVirtualManUseCase: InitVirtualManUseCase,
    private val circleDrawUseCase: CircleDrawUseCase
) : ViewModel()
