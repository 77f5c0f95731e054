package com.dradenor.nlog.utils

import android.os.Build
import android.os.Process

/**
 * Tells whether the app runs as a 64-bit process (and so loads 64-bit native libraries).
 */
object CpuAbiUtils {
    private val is64: Boolean by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Process.is64Bit()
        } else {
            val arch = System.getProperty("os.arch").orEmpty()
            arch.contains("64")
        }
    }

    fun is64Bit(): Boolean = is64
}
