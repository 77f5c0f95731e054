package com.baidu.media

/**
 * 标识接口
 */
interface Marker14
