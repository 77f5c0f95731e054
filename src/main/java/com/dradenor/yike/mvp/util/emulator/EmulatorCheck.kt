/*
 * Heuristic checks that each return true when the device looks like an emulator: a constant stub,
 * a test of the supported ABI list, string matches on Build fields, and a sensor-name lookup. They
 * share no state and can run in any order; EmulatorDetector.doCheck combines only checkCPU and
 * checkCPUAbi.
 */
package com.dradenor.yike.mvp.util.emulator

import android.hardware.SensorManager
import android.os.Build
import com.baidu.homework.base.BaseAppManager
import java.util.Locale

object EmulatorCheck {

    // 返回是否运行在模拟器上
    fun checkCPU(): Boolean = false

    // 返回是否运行在模拟器上
    // CPU 支持指令集判断
    fun checkCPUAbi(): Boolean {
        val cpuAbis = Build.SUPPORTED_ABIS
        val sb = StringBuilder()
        // Joining with commas allows substring tests on one string, so ["x86_64", "arm64-v8a"]
        // becomes "x86_64,arm64-v8a,".
        for (abi in cpuAbis) {
            sb.append(abi)
            sb.append(',')
        }
        // An empty ABI list counts as not an emulator.
        if (sb.length <= 0) {
            return false
        }
        val supportsX86 = sb.contains("x86_64") || sb.contains("x86")
        val supportsArm = sb.contains("armeabi") || sb.contains("armeabi-v7a") || sb.contains("arm64-v8a")
        // Both families must appear: the example above returns true, while ["arm64-v8a",
        // "armeabi-v7a"] has no x86 entry and returns false.
        if (supportsX86 && supportsArm) {
            return true
        }
        return false
    }

    // 返回是否运行在模拟器
    // 部分构建信息判断
    fun checkBuildInfo(): Boolean {
        val device = Build.DEVICE
        val hardware = Build.HARDWARE
        val model = Build.MODEL
        val fingerprint = Build.FINGERPRINT
        // Any single match is enough; the model checks are case-sensitive, while most other fields
        // are lowercased first.
        return device.lowercase().contains("emulator")
                || Build.MANUFACTURER.lowercase().contains("genymotion")
                || Build.BRAND.lowercase().startsWith("generic")
                || device.lowercase().startsWith("generic")
                || hardware.lowercase().contains("goldfish")
                || hardware.lowercase().contains("intel")
                || model.contains("Emulator")
                || model.contains("google_sdk")
                || model.contains("Android SDK built for x86")
                || fingerprint.lowercase(Locale.getDefault()).contains("vbox")
                || fingerprint.startsWith("generic")
    }

    // 通过是否使用光线传感器来判断
    @JvmStatic
    fun checkLightSensor(): Boolean {
        try {
            val systemService = BaseAppManager.getApplication().getSystemService("sensor")
            val defaultSensor = (systemService as SensorManager).getDefaultSensor(5)
            // 没有光线传感器或传感器名称为空时视为模拟器
            return defaultSensor?.name?.lowercase()?.contains("goldfish") ?: true
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed lookup or cast reports not an emulator, the opposite of the missing-sensor
            // case.
            return false
        }
    }

}
