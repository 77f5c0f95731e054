/*
 * Looks up a sensor by type from the full system sensor list. The list is fetched once and cached
 * in a volatile field, and any exception during lookup yields null.
 */
package com.dradenor.yk.camera.wrapper.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

class CachedSensorProvider(private val context: Context) : ISensorProvider {
    @Volatile
    private var sensorList: List<Sensor>? = null

    override fun getDefaultSensor(type: Int): Sensor? {
        return try {
            // If the sensor service is unavailable, the cache stays null and the next call tries
            // again.
            val sensors = sensorList ?: run {
                val manager = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
                manager?.getSensorList(Sensor.TYPE_ALL)
            }
            sensorList = sensors
            // Returns the first listed sensor of that type, with no other preference among
            // matches.
            sensors?.firstOrNull { it.type == type }
        } catch (_: Throwable) {
            null
        }
    }
}
