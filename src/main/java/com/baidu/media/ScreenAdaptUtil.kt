package com.baidu.media

/**
 * Screen scaling against a design size is done by [ScreenAdapter]; some modules name it ScreenAdaptUtil.
 */
typealias ScreenAdaptUtil = ScreenAdapter
