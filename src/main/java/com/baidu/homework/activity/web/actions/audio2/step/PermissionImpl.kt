/*
 * Chain step that checks the RECORD_AUDIO permission against its context, which defaults to the
 * application from BaseAppManager; next is passed to the base as nextHandle.
 */
package com.baidu.homework.activity.web.actions.audio2.step

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.widget.HybridWebView

/**
 * 流程一：检查录音权限，如果拿到权限，则往下走；如果没有权限，则调用onDeny()
 */
class PermissionImpl(
        val returnCallback: HybridWebView.ReturnCallback?,
        val context: Context = BaseAppManager.getApplication(),
        var next: AbsHandle? = null) : AbsHandle(next) {

    private fun isAudioPermissionGranted() : Boolean = context.let {
        ContextCompat.checkSelfPermission(it, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    override fun process(): Boolean {
        // also returns the check result unchanged, so a denial still yields false after onDeny
        // runs.
        return isAudioPermissionGranted().also {
            if (!it) onDeny()
        }
    }

    override fun onDeny() {}
}
