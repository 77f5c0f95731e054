package com.baidu.media

/**
 * 标记接口
 */
interface RuntimeMarker
