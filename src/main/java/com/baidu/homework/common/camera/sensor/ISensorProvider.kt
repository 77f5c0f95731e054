/*
 * Declares a single lookup that returns a sensor for a Sensor type constant, or null.
 */
package com.baidu.homework.common.camera.sensor

import android.hardware.Sensor

interface ISensorProvider {
    fun getDefaultSensor(type: Int): Sensor?
}
