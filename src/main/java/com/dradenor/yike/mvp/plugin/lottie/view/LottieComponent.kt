package com.dradenor.yike.mvp.plugin.lottie.view

import android.content.Context
import android.widget.FrameLayout

/**
 * Description：view 容器
 *
 */
class LottieComponent(context: Context) : FrameLayout(context)
