package com.dradenor.fusesearch.camera.sensor

import android.hardware.Sensor

/**
 * 传感器获取加载器，提供传感器的获取功能。
 */
interface ISensorProvider {
    /**
     * 默认获取一个传感器
     */
    fun getDefaultSensor(type: Int): Sensor?
}
