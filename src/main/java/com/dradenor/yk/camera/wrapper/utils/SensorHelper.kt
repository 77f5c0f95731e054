/*
 * Turns accelerometer and magnetic field readings into a coarse tilt code and a signed angle in
 * degrees. onResume registers this listener for both sensors at game rate and sets a flag on the
 * activity's CameraViewModel; onPause unregisters it. At most once per 500 ms, onSensorChanged
 * stores the latest values from the sensor that fired and runs calculateOrientation. That method
 * derives pitch and roll in degrees, reports a code to the listener, and saves the angle for
 * getRote.
 */
package com.dradenor.yk.camera.wrapper.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.fragment.app.FragmentActivity
import com.baidu.media.ActivityUtils
import com.baidu.homework.base.BaseAppManager
import com.dradenor.yk.camera.wrapper.CameraViewModel
import com.dradenor.yk.camera.wrapper.sensor.ISensorProvider
import kotlin.math.abs

/**
 * 根据加速度传感器和磁场传感器计算手机的倾斜方向
 */
class SensorHelper(private val sensorProvider: ISensorProvider, val context: Context) : SensorEventListener {
    /**
     * 手机横屏竖屏切换回调
     */
    interface SensorChangeListener {
        /**
         * 手机横屏竖屏切换回调
         *
         * @param orientation 0 正向 2 左侧 3 右侧 1反向 4未知
         */
        fun onSensorChange(orientation: Int)
    }

    /**
     * 最近一次计算出的倾斜角度（度）
     */
    private var rotate: Float = 0f
    /**
     * Dead zone in degrees: the dominant axis must pass ±25 before a code other than 4 is sent.
     */
    private val mOffSet = 25f
    private var mSensorChangeListener: SensorChangeListener? = null
    private val mSensorManager: SensorManager =
        BaseAppManager.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    //x y z轴的偏移量
    private var accelerometerValues = FloatArray(3)
    private var magneticFieldValues = FloatArray(3)
    private val mR =
        FloatArray(9) //旋转矩阵，3 × 3
    private val mValues = FloatArray(3)
    private  var mLastCallTime = 0L

    fun getRote(): Float {
        return rotate
    }

    /**
     * 通过旋转矩阵算出方向角（换算为度），按倾斜更大的轴判断方向，超过 mOffSet 才算倾斜
     */
    private fun calculateOrientation(accelerometerValues: FloatArray, magneticFieldValues: FloatArray) {
        SensorManager.getRotationMatrix(mR, null, accelerometerValues, magneticFieldValues)
        // getOrientation fills mValues in radians, with pitch in index 1 and roll in index 2; they
        // are turned into degrees below.
        SensorManager.getOrientation(mR, mValues)
        mValues[0] = Math.toDegrees(mValues[0].toDouble()).toFloat()
        mValues[1] = Math.toDegrees(mValues[1].toDouble()).toFloat()
        mValues[2] = Math.toDegrees(mValues[2].toDouble()).toFloat()
        // The axis with the larger magnitude decides, and pitch wins ties. For example, pitch −40
        // with roll 10 sends 2 and sets rotate to −40, while pitch 5 with roll 30 sends 0. Codes
        // are skipped while no listener is set, but rotate is still updated.
        if (abs(mValues[1]) >= abs(mValues[2])) {
            if (mValues[1] < -mOffSet) {
                mSensorChangeListener?.onSensorChange(2)
            } else if (mValues[1] > mOffSet) {
                mSensorChangeListener?.onSensorChange(3)
            } else {
                mSensorChangeListener?.onSensorChange(4)
            }
            // rotate keeps the chosen axis's angle even inside the dead zone, where code 4 is
            // sent.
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

    fun onResume() {
        try {
            mSensorManager.registerListener(
                this,
                sensorProvider.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME
            )
            mSensorManager.registerListener(
                this,
                sensorProvider.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_GAME
            )
            // Runs after both registrations; if context is not a FragmentActivity, the cast throws
            // and the empty catch swallows it, leaving the sensors registered.
            CameraViewModel.get(context as FragmentActivity).shouldDispatchSensorEventLiveData.value = true
        } catch (_: Exception) {
        }

    }

    fun onPause() {
        // Removes this listener from every sensor it was registered for, undoing both
        // registrations from onResume.
        mSensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val currentTimeMillis = System.currentTimeMillis()
        // 每 500ms 最多处理一次
        if (currentTimeMillis - mLastCallTime >= 500) {
            mLastCallTime = currentTimeMillis
            if (ActivityUtils.isContextFinished(context)) return
            if (event == null) return
            // Each processed event replaces only its own sensor's array; the other sensor's last
            // stored values are reused in the calculation.
            when (event.sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> accelerometerValues = event.values
                Sensor.TYPE_MAGNETIC_FIELD -> magneticFieldValues = event.values
            }
            calculateOrientation(accelerometerValues, magneticFieldValues)
        }
    }

    fun setSensorChangeListener(sensorChangeListener: SensorChangeListener) {
        mSensorChangeListener = sensorChangeListener
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
