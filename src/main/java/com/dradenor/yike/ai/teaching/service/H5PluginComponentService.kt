/*
 * Hosts web pages from a plugin controller inside h5PageRoot as a room component service. The init
 * block gives the controller two listeners: one names h5PageRoot as the host area, and one sends
 * show errors to the room activity. showH5Page hides any visible plugin before handing new page
 * data to the controller. onDestroy hides and then releases the controller, so no show call should
 * follow it.
 */
package com.dradenor.yike.ai.teaching.service

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.ServiceName
import com.syronix.plugin.H5PluginConfig
import com.syronix.plugin.H5PluginController
import com.syronix.plugin.listener.IGetLectureAreaListener
import com.syronix.plugin.listener.OnShowH5PluginCurStatusListener
import com.syronix.plugin.model.H5DataBuilder
import com.syronix.plugin.model.H5PluginData
import com.dradenor.yike.ai.teaching.AITeachingBaseActivity
import com.dradenor.yike.ai.teaching.AITeachingRoomActivity

@ServiceName(name = "h5插件")
class H5PluginComponentService constructor(
    val provider: ComponentHost,
    val h5PageRoot: ViewGroup,
    val pluginController: H5PluginController
) : AbsComponentService(provider) {
    private val TAG = "H5Plugin"
    /**
     * Built once with fixed fields at construction; testShow hands this same instance to the
     * controller each time.
     */
    private val testShowPage: H5PluginData
    init {
        testShowPage = H5DataBuilder().run {
            opType(1)
            url("https://www.sina.com")
            pid(100)
            showArea(true, true)
            build()
        }
        prepareHandler<AbsComponentService>()
        pluginController.setLectureAreaListener(object : IGetLectureAreaListener {
            // Returns null for every liveArea, so the only host view offered is the one from
            // getLectureArea.
            override fun getCustomParent(liveArea: Int): ViewGroup? {
                return null
            }

            override fun getLectureArea(): ViewGroup? {
                return h5PageRoot
            }
        })
        pluginController.setShowH5PluginCurStatus(object : OnShowH5PluginCurStatusListener {
            override fun onShowSuccess(h5PluginConfig: H5PluginConfig?) {}
            override fun onShowing(h5PluginConfig: H5PluginConfig?) {}
            override fun onShowError(
                h5PluginConfig: H5PluginConfig?,
                pageUrl: String?,
                url: String?,
                errMsg: String?,
                errCode: Int
            ) {
                // Both error callbacks feed showError, only with different message text.
                showError("url: $url, reason:$errMsg, code:$errCode")
            }

            override fun onErrorBeforeShow(pageUrl: String?, errMsg: String?) {
                showError("$pageUrl, $errMsg")
            }
        })
    }

    private fun showError(reason: String) {
        // When the context is any other type, the error text is dropped without being shown or
        // logged.
        if (provider.context is AITeachingRoomActivity) {
            (provider.context as AITeachingRoomActivity).showError("h5 page error: $reason")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Plugins are hidden before release, so nothing is left on screen once the controller is
        // let go.
        pluginController.hideAllDelay()
        pluginController.release()
    }

    public fun showH5Page(url: String) {
        AITeachingBaseActivity.L.e(TAG, "showPage load url = $url")
        val h5PluginData = H5DataBuilder().run {
            opType(1)
            url(url)
            pid(100)
            showArea(true, true)
            build()
        }
        // The previous page is hidden first, so showing a new url replaces it rather than stacking
        // on it.
        pluginController.hideAllDelay()
        pluginController.optPlugin(h5PluginData)
    }

    public fun testShow() {
        pluginController.optPlugin(testShowPage)
    }
}
