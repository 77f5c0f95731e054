/*
 * Opens the registration web page from an activity through the PageJumpService taken from
 * ServiceProvider. The static entry point delegates to one shared Launcher.
 */
package com.baidu.media

import android.app.Activity
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.common.PageJumpService

object RegisterPageLauncher {

    val launcher = Launcher()

    @JvmStatic
    fun openRegisterPage(activity: Activity?) {
        launcher.startRegisterPage(activity)
    }

    /**
     * 内部类，只提供一个方法
     */
    class Launcher {


        fun startRegisterPage(activity: Activity?) {

            // 基本检查
            if (activity == null) {
                return
            }

            val context = activity

            // A finishing or destroyed activity is skipped, as a null one is, so no intent is
            // built for a screen that is going away.
            if (!context.isFinishing && !context.isDestroyed) {
                val intent =
                    ServiceProvider.get(PageJumpService::class.java).createWebIntent(
                        context,
                        "zyb://fe-intelligent-book/page/register?hideNav=1"
                    )
                context.startActivity(intent)
            }
        }
    }
}
