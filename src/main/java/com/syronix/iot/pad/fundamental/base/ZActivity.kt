/*
 * Extends BaseToolbarActivity with a base screen that sets its content from a layout id supplied
 * by a subclass. It wraps several framework calls so that their exceptions are logged or dropped
 * instead of propagating. It also treats the activity as finishing from the moment onDestroy
 * starts. Touch events go to StuckTapDetector and permission results go to PermissionManager
 * alongside normal handling. onLayoutReady runs once, posted from onPostCreate, unless the
 * activity is already finishing or destroyed by then.
 */
package com.syronix.iot.pad.fundamental.base

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.baidu.media.ActivityReleaser
import com.baidu.media.PermissionManager
import com.baidu.media.StuckTapDetector
import com.baidu.media.registerReceiver
import com.syronix.iot.union.mod.logclient.LogFacade

abstract class ZActivity<T : ViewBinding> @JvmOverloads constructor(
    inflater: ((LayoutInflater) -> T)? = null,
) : BaseToolbarActivity<T>(inflater) {
    /**
     * Set at the start of onDestroy and read by the isFinishing and isDestroyed overrides.
     */
    private var destroyed = false
    private val tag = ""
    private var dialog: Dialog? = null
    private var layoutPending = false;

    private var resumed = false;

    fun asActivity(): ZActivity<out ViewBinding> {return this;}

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces whatever content view the superclass set with the subclass layout.
        setContentView(getLayoutId());
        layoutPending = false;
    }

    override fun isTitleInToolbar(): Boolean {
        return true;
    }

    abstract fun getLayoutId(): Int

    fun onLayoutReady() {

    }

    override fun onPause() {
        super.onPause()
        resumed = false;
    }

    override fun onDestroy() {
        destroyed = true

        // Cancels a dialog that is still showing before the superclass tears down, and clears the
        // field.
        dialog?.apply {
            if (isShowing)
                cancel()
            dialog = null
        }
        super.onDestroy()
        // Runs after super.onDestroy, so the superclass has already done its own teardown by this
        // point.
        ActivityReleaser.releaseForActivity(this);
    }

    /**
     * 屏蔽finish异常
     */
    override fun finish() {
        try {
            super.finish()
        } catch (e: Exception) {
            // The failure is logged under "COMMON" and finish returns normally to the caller.
            LogFacade.logError("COMMON", e)
        }

    }

    /**
     * 屏蔽unregisterReceiver异常
     */
    override fun unregisterReceiver(receiver: BroadcastReceiver) {
        try {
            super.unregisterReceiver(receiver)
        } catch (e: Exception) {
            LogFacade.logError(ZActivity::class.java.simpleName, e)
        }

    }

    override fun isFinishing(): Boolean {
        // This turns true once onDestroy begins, even when the superclass does not report
        // finishing.
        return super.isFinishing() || destroyed
    }

    override fun isDestroyed(): Boolean {
        // Because it reads isFinishing, this also reports true for an activity that is only
        // finishing.
        return isFinishing || destroyed
    }

    override fun <T : View> findViewById(@IdRes id: Int): T? {
        // Searches the whole decor view, and returns null when there is no window.
        return window?.decorView?.findViewById(id)
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        // Both superclass overloads are passed so the helper can choose with or without flags,
        // while a null receiver bypasses the helper.
        return registerReceiver(
            { r, f -> super.registerReceiver(r, f) },
            { r, f, flags -> super.registerReceiver(r, f, flags) }, receiver ?: return super.registerReceiver(null, filter), filter
        )
    }

    override fun onBackPressed() {
        try {
            // An IllegalStateException thrown during back handling is dropped without logging.
            super.onBackPressed()
        } catch (e: java.lang.IllegalStateException) {
            // ignored
        }

    }

    override fun onResume() {
        super.onResume()
        resumed = true;
    }

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Posting defers the callback past the current main-thread message, so the state is
        // checked again before it runs.
        window.findViewById<View>(android.R.id.content).post {
            if (isFinishing || isDestroyed) {
                return@post
            }
            onLayoutReady()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees every event before normal dispatch, whether or not a view consumes it.
        StuckTapDetector.onTouchEvent(this, lifecycleScope, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The superclass handles the result first, then the manager receives it with this
        // activity.
        PermissionManager.instance().onRequestPermissionsResult(permissions, grantResults, this)
    }

}
