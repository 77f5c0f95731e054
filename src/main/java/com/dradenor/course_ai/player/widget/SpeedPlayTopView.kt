/*
 * Shows a looping animation 36 dp below the top of the parent group while playback runs at double
 * speed, and undoes both on hide. show does nothing while the view is attached; otherwise it adds
 * the view, starts the animation, sets speed 2 and hides the controller bar. hide restores the
 * speed held in the activity's view model.
 */
package com.dradenor.course_ai.player.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.course_ai.player.AiPlayerUtil
import com.dradenor.course_ai.player.interfacePlayer.IAiAddedView
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel

class SpeedPlayTopView(val context: Context, private val parentGroup: ViewGroup) : IAiAddedView {
    private var contentView: View? = null
    private var speedLottie: SecureLottieAnimationView? = null
    override fun show() {
        if (contentView != null) {
            return
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.speed_view, null)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.topMargin = ScreenDensityUtil.dpToPx(36f)
        speedLottie = contentView?.findViewById(R.id.video_filter_speed_lottie)
        parentGroup.addView(contentView, params)
        // The large repeat count keeps the animation cycling until hide clears it.
        speedLottie?.repeatCount = 1000;
        speedLottie?.playAnimation()

        AiPlayerUtil.getAiPlayerService().setPlaySpeed(2f)
        AiPlayerUtil.getAiControllerService()
            .hideView();
    }

    override fun hide() {
        // The context must be a FragmentActivity; otherwise this cast throws.
        val speed = AiPlayerViewModel.get(context as FragmentActivity).currentSpeed.value
        // A null or non-positive stored speed, such as 0, falls back to normal 1x speed.
        if (speed != null && speed > 0) {
            AiPlayerUtil.getAiPlayerService()
                ?.setPlaySpeed(speed);
        } else {
            AiPlayerUtil.getAiPlayerService()
                ?.setPlaySpeed(1f)
        }
        speedLottie?.clearAnimation()
        speedLottie = null
        contentView?.run {
            parentGroup.removeView(this)
            contentView = null
        }
    }
}
