/*
 * Runs the chat-on-wall component service: it registers its NaChatOnWallConsumer when built and
 * unregisters it in release. After a deferred task runs, it records the container content's width
 * and height and derives width and height scale factors against a 1280 baseline. Until that task
 * runs, both rates stay at 1 and the recorded width is 0.
 */
package com.dradenor.yike.mvp.plugin.onwall.chat

import com.baidu.media.ComponentHost
import com.baidu.media.ComponentLabel
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.consumer.NaChatOnWallConsumer
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog

@ComponentLabel(name = "NA-聊天上墙")
class NaChatOnWallComponentService(provider: ComponentHost, containerManager: ContainerManager) :
    AbsComponentService(provider) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val tag = NaChatOnWallComponentService::class.java.simpleName
    /**
     * Built with this service while construction is still running; the init block registers it
     * straight away.
     */
    val consumer = NaChatOnWallConsumer(containerManager, this)
    var uiWidthRate = 1f
    var uiHeightRate = 1f
    private val mDefaultBaseWidth = 1280f
    /**
     * Holds 0 until the posted task reads the content width.
     */
    var parentViewWidth = 0
    private var parentViewHeigth = 0

    init {
        consumer.register()
        // Posting defers the read to the content view's message queue, so it runs after
        // construction rather than inside it.
        containerManager?.content?.post {
            // When the Robust patch proxy reports the call as supported, the measuring body below
            // is skipped.
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(containerManager, this@NaChatOnWallComponentService),
                    null,
                    changeQuickRedirect,
                    true,
                    72876,
                    arrayOf<Class<*>>(
                        ContainerManager::class.java,
                        NaChatOnWallComponentService::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                if (containerManager != null && containerManager.content != null) {
                    parentViewWidth = containerManager.content.width
                    parentViewHeigth = containerManager.content.height
                    // Scale factors relative to the 1280-wide design baseline
                    uiWidthRate = parentViewWidth / mDefaultBaseWidth
                    // On a tablet the height rate comes from screen height over 1280. Otherwise it
                    // equals the width rate; for example, a content width of 1920 gives 1.5 for
                    // both.
                    uiHeightRate = if (ScreenDensityUtil.isTablet(containerManager.activity)) {
                        ScreenDensityUtil.getScreenHeight().toFloat() / mDefaultBaseWidth
                    } else {
                        parentViewWidth.toFloat() / mDefaultBaseWidth
                    }
                    RecoverLog.d(
                        tag,
                        "构造方法 uiHeightRate = " + uiHeightRate + " , containerManager.content.width =   " + parentViewWidth + " ， containerManager.content.height = " + parentViewHeigth
                    )
                }
            }
        }
    }

    override fun release() {
        // When the proxy reports the call as supported, release returns without calling
        // super.release or unregistering the consumer.
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                72875,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.release()
        consumer.unregister()
    }
}
