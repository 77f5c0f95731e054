/*
 * Shows one of two rotating tips inside rootView, a text tip or an image tip, by keeping
 * currentState and setting both views' visibility from it. showCameraHorizontalTip turns its flag
 * into a state and forces the text state unless the activity's CameraViewModel says sensor events
 * should be dispatched. It then applies visibility through getCurrentMiddleViewAndSetState unless
 * isTabSwitching is set. Both methods first pass their arguments to PatchProxy.proxy, and when the
 * result reports isSupported they return it instead of running their body.
 */
package com.dradenor.yk.camera.wrapper.widget

import android.animation.AnimatorSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.baidu.media.ActivityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.yk.camera.wrapper.CameraViewModel

class CameraFloatViewController(
    val rootView: View
) {
    /**
     * While true, showCameraHorizontalTip still updates currentState but leaves view visibility
     * untouched.
     */
    var isTabSwitching = false

    private var animitorSet: AnimatorSet? = null
    /**
     * This non-null cast throws during construction if rootView has no horizontalTipImg.
     */
    private var mHorizontalTipImg: RotateAnimImageView =
        rootView.findViewById<View>(R.id.horizontalTipImg) as RotateAnimImageView
    /**
     * With this nullable cast, a missing text view leaves the field null, and the safe calls below
     * skip it.
     */
    private var mTipsView: RotateAnimTextView? =
        rootView.findViewById<View>(R.id.horizontalTipText) as RotateAnimTextView?

    var currentState = TEXT_TIP_SHOWING_STATE

    private fun getCurrentMiddleViewAndSetState(): View {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            81707,
            arrayOfNulls(0),
            View::class.java
        )
        if (result.isSupported) {
            return result.result as View
        }
        // Every branch returns the image view and only visibility differs; any state other than 0
        // or 1 hides both views.
        return when (currentState) {
            TEXT_TIP_SHOWING_STATE -> {
                mTipsView?.visibility = View.VISIBLE
                mHorizontalTipImg.visibility = View.INVISIBLE
                mHorizontalTipImg
            }

            IMG_TIP_SHOWING_STATE -> {
                mTipsView?.visibility = View.INVISIBLE
                mHorizontalTipImg.visibility = View.VISIBLE
                mHorizontalTipImg.alpha = 1f
                mHorizontalTipImg
            }

            else -> {
                mTipsView?.visibility = View.INVISIBLE
                mHorizontalTipImg.visibility = View.INVISIBLE
                mHorizontalTipImg
            }
        }
    }


    fun showCameraHorizontalTip(show: Boolean) {
        if (PatchProxy.proxy(
                arrayOf((if (show) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                81706,
                arrayOf(
                    java.lang.Boolean.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            if (show) {
                currentState = IMG_TIP_SHOWING_STATE
            } else {
                currentState = TEXT_TIP_SHOWING_STATE
            }
            // If the context's activity is not a FragmentActivity, the cast throws and the empty
            // catch ends the call with currentState already set.
            val cameraViewModel = CameraViewModel.get(ActivityUtils.getActivityFromContext(rootView.context) as FragmentActivity)
            // A null LiveData value counts as false, so the text tip stays until dispatch is
            // explicitly true.
            val isDispatch = cameraViewModel.shouldDispatchSensorEventLiveData.value == true
            if (!isDispatch) currentState = TEXT_TIP_SHOWING_STATE
            if (isTabSwitching) {
                return
            }
            getCurrentMiddleViewAndSetState()
        } catch (e: Exception) {
        }
    }

    /**
     * Compares against 1, the value of IMG_TIP_SHOWING_STATE.
     */
    val isImgTipShowingState: Boolean
        get() = currentState == 1


    companion object {
        const val TEXT_TIP_SHOWING_STATE = 0

        const val IMG_TIP_SHOWING_STATE = 1

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
