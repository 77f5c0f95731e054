/*
 * Hosts the camera screen as a web activity whose web view is transparent, and listens for hall
 * sensor down and up broadcasts while the activity exists. The receiver is registered in onCreate
 * and unregistered in onDestroy, so it is held only for the activity's lifetime.
 */
package com.syronix.iot.zphybrid.camera

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import com.syronix.iot.zphybrid.R
import com.syronix.iot.zphybrid.ZpWebActivity

open class ZpCameraActivity : ZpWebActivity() {
  interface HallSensorListener

  private val hallSensorListener: HallSensorListener? = null

  private val smartEyeReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      intent?.let {
        when (it.action) {
          "android.app.action.hallsensor.down" -> hallSensorListener?.let { }

          else -> hallSensorListener?.let { }
        }
      }
    }
  }

  private fun registerHallReceiver() {
    val filter = IntentFilter().apply {
      addAction("android.app.action.hallsensor.down")
      addAction("android.app.action.hallsensor.up")
    }
    registerReceiver(smartEyeReceiver, filter)
  }

  private fun unregisterHallReceiver() = unregisterReceiver(smartEyeReceiver)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A transparent web view lets whatever is drawn behind it in the layout show through.
    webView.view.setBackgroundColor(Color.TRANSPARENT)

    registerHallReceiver()
  }

  override fun onDestroy() {
    super.onDestroy()

    // This balances the single registration made in onCreate. The platform throws if a receiver is
    // unregistered without having been registered.
    unregisterHallReceiver()
  }

  override fun getLayoutId(): Int = R.layout.activity_camera
}
