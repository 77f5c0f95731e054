/*
 * Shows a full-screen dialog built from dialog_smart_eye whenever this receiver gets a broadcast,
 * whatever the intent holds. The dialog closes itself when the Lottie animation in that layout
 * finishes playing.
 */
package com.syronix.iot.pad.zpsmarteyeservicelib

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.view.WindowManager
import com.airbnb.lottie.LottieAnimationView
import com.baidu.media.DialogSpec
import com.baidu.media.ThemeLoaderHelper

public class SmartEyeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return


        ThemeLoaderHelper.prepare(context)

        val dialog = DialogSpec.Builder()
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setLayout(R.layout.dialog_smart_eye)
            .setDialogType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR)
            .createSystemDialog(context, false)

        dialog.show()

        // The view is looked up only after show(). Only the end callback acts: the dialog is
        // dismissed when the animation ends, and start, cancel and repeat are ignored.
        dialog.findViewById<LottieAnimationView>(R.id.lottie_view).apply {

            addAnimatorListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    dialog.dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }

    }

}
