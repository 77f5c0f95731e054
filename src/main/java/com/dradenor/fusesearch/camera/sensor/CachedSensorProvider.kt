/*
 * Looks up a sensor by type by scanning the full sensor list, which is read from the system
 * SensorManager on first use and kept for later calls.
 */
package com.dradenor.fusesearch.camera.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

/**
 * 传感器获取加载器，提供传感器的获取功能。
 */
class CachedSensorProvider(private val context: Context) : ISensorProvider {
    @Volatile
    private var sensorList: List<Sensor>? = null
    override fun getDefaultSensor(type: Int): Sensor? {
        try {
            // If the service is missing, the list stays null, so the next call tries to fetch it
            // again.
            if (sensorList == null) {
                // 只在第一次使用时才去初始化一次
                sensorList =
                    (context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.getSensorList(
                        Sensor.TYPE_ALL
                    )
            }
            sensorList?.forEach {
                if (it.type == type) {
                    return it
                }
            }
            return null
        } catch (e: Throwable) {
        }
        // Any Throwable from the lookup is swallowed and gives null.
        return null
    }
}
