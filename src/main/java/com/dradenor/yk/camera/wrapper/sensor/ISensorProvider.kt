/*
 * Abstracts sensor lookup by type, returning a sensor or null.
 */
package com.dradenor.yk.camera.wrapper.sensor

import android.hardware.Sensor

interface ISensorProvider {
    fun getDefaultSensor(type: Int): Sensor?
}
