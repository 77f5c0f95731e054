package com.baidu.media

/**
 * Use case of the page action iot_isSupportOneOneTeachingAction: whether the virtual-man teacher can be offered.
 * The action answers "supported" by itself and asks this use case nothing yet.
 */
class IsSupportUseCase
