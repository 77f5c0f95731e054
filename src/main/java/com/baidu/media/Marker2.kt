package com.baidu.media

/**
 * Marker interface without members.
 */
interface Marker2
