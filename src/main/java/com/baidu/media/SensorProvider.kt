/*
 * Looks up a default Sensor by type; the result may be null.
 */
package com.baidu.media

import android.hardware.Sensor

interface SensorProvider {
    fun getDefaultSensor(sensorType: Int):Sensor?
}
