/*
 * Looks up a sensor by type in the device's full sensor list. The list is fetched from
 * SensorManager once and kept for later lookups.
 */
package com.baidu.homework.common.camera.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CachedSensorProvider(private val context: Context) :
    ISensorProvider {
    @Volatile
    private var sensorList: List<Sensor>? = null
    override fun getDefaultSensor(type: Int): Sensor? {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 5939, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Sensor::class.java)
        if (PatchProxy.isSupported) {
            return PatchProxy.result as Sensor?
        }
        try {
            var sensor: List<Sensor>? = sensorList
            // If the sensor service is missing, the list stays null and the next call tries again.
            if (sensor == null) {
                val sensorManager =
                    context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
                sensor = sensorManager?.getSensorList(Sensor.TYPE_ALL)
            }
            sensorList = sensor
            val sensors = sensorList
            if (sensors != null) {
                // Linear scan that returns the first sensor, in list order, whose type equals the
                // requested constant; when none matches, the method returns null.
                for (s in sensors) {
                    if (s.type == type) {
                        return s
                    }
                }
            }
            return null
        } catch (ignore: Throwable) {
            return null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
