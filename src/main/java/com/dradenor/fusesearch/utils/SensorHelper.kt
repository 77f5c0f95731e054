/*
 * Turns accelerometer and magnetometer readings into a coarse tilt code for a single listener, and
 * keeps the latest dominant tilt angle in degrees for getRote. onResume registers for both sensors
 * and onPause unregisters them. In between, each accepted event updates the stored vector for its
 * sensor and recomputes the orientation from the latest pair. The orientation step builds a
 * rotation matrix and takes pitch and roll, and whichever has the larger magnitude decides the
 * code.
 */
package com.dradenor.fusesearch.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.baidu.homework.base.BaseAppManager
import kotlin.math.abs

class SensorHelper : SensorEventListener {

    /**
     * Dead zone in degrees: when the dominant angle lies within ±25, code 4 is sent.
     */
    private val mOffSet = 25.0f
    private val mSensorManager =
        BaseAppManager.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private var rotate = 0f
    private val mMagnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

    private var accelerometerValues = FloatArray(3)
    private var magneticFieldValues = FloatArray(3)

    private val mR = FloatArray(9)
    private val mValues = FloatArray(3)
    private var mLastCallTime = 0L

    fun getRote() = rotate

    fun onResume() {
        try {
            mSensorManager.registerListener(this, getAccSensor(), SensorManager.SENSOR_DELAY_GAME)
            mSensorManager.registerListener(this, mMagnetic, SensorManager.SENSOR_DELAY_GAME)
        } catch (e: Exception) {
        }
    }

    fun onPause() {
        mSensorManager.unregisterListener(this)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val currTime = System.currentTimeMillis()
        // The 500 ms gate is shared by both sensors, so an event of either type arriving within
        // 500 ms of the last accepted one is dropped rather than stored.
        if (currTime - mLastCallTime < 500) {
            return
        }
        mLastCallTime = currTime
        val event: SensorEvent = event ?: return
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                accelerometerValues = event.values
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                magneticFieldValues = event.values
            }
        }
        calculateOrientation(accelerometerValues, magneticFieldValues)
    }

    private fun calculateOrientation(accelerometerValues: FloatArray, magneticFieldValues: FloatArray) {
        // calculate the rotation matrix
        SensorManager.getRotationMatrix(mR, null, accelerometerValues, magneticFieldValues)

        // get the orientation angles (azimuth, pitch, roll) and convert them to degrees
        SensorManager.getOrientation(mR, mValues)

        // getOrientation yields radians; for example, a pitch of -0.7 rad becomes about -40.1
        // degrees.
        mValues[0] = Math.toDegrees(mValues[0].toDouble()).toFloat()
        mValues[1] = Math.toDegrees(mValues[1].toDouble()).toFloat()
        mValues[2] = Math.toDegrees(mValues[2].toDouble()).toFloat()

        // Ties go to pitch. Pitch -40 and roll 10 send 2 with rotate -40; pitch 5 and roll 30 send
        // 0 with rotate 30. Pitch above 25 sends 3, and roll below -25 sends 1.
        if (abs(mValues[1]) >= abs(mValues[2])) {
            if (mValues[1] < -mOffSet) {
                mSensorChangeListener?.onSensorChange(2)
            } else if (mValues[1] > mOffSet) {
                mSensorChangeListener?.onSensorChange(3)
            } else {
                mSensorChangeListener?.onSensorChange(4)
            }
            rotate = mValues[1]
        } else {
            if (mValues[2] > mOffSet) {
                mSensorChangeListener?.onSensorChange(0)
            } else if (mValues[2] < -mOffSet) {
                mSensorChangeListener?.onSensorChange(1)
            } else {
                mSensorChangeListener?.onSensorChange(4)
            }
            rotate = mValues[2]
        }
    }

    interface SensorChangeListener {
        fun onSensorChange(orientation: Int)
    }

    /**
     * Only one listener is kept, and a later set replaces it; with none set, codes are computed
     * and discarded.
     */
    private var mSensorChangeListener: SensorChangeListener? = null

    fun setSensorChangeListener(sensorChangeListener: SensorChangeListener) {
        mSensorChangeListener = sensorChangeListener
    }

    companion object {
        /**
         * Fetched on the first getAccSensor call, then reused by every instance.
         */
        private var accSensor: Sensor? = null

        @JvmStatic
        fun getAccSensor(): Sensor? {
            if (null == accSensor) {
                val sensorManager =
                    BaseAppManager.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
                accSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            }
            return accSensor
        }
    }
}
