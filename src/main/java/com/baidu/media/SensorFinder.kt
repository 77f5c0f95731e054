/*
 * Finds the first sensor of the given type in the device's full sensor list. The list is fetched
 * from SensorManager once and then cached in a volatile field for later lookups.
 */
package com.baidu.media

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 默认传感器查找实现，根据上下文动态获取传感器信息。
 */
class SensorFinder(private val context: Context) : SensorProvider {
    @Volatile
    private var cachedSensors: List<Sensor>? = null

    // 获取指定类型的默认传感器，优先从缓存中获取，若缓存为空则从 SensorManager 中查询
    override fun getDefaultSensor(type: Int): Sensor? {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(type), this, changeQuickRedirect, false, 26728, arrayOf<Class<*>>(
                Integer.TYPE
            ), Sensor::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Sensor?
        }
        // Any exception during the lookup is swallowed and reported as no sensor, that is, null.
        try {
            // 优先读取缓存，避免重复创建 SensorManager
            val sensors = cachedSensors
                ?: (context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)
                    ?.getSensorList(Sensor.TYPE_ALL)
            // This assignment runs even on a cache hit. A null list (no SensorManager) leaves the
            // cache empty, so the next call queries again.
            cachedSensors = sensors
            return sensors?.firstOrNull { it.type == type }
        } catch (t: Throwable) {
            // no-op
        }
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
