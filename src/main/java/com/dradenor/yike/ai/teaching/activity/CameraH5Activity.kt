/*
 * Hosts a hybrid web page with a player engine and a virtual-human overlay on top of it. On a
 * fresh launch it clears cached AI topic results before the base activity is created, then keeps
 * the screen on. On tablets that ask for the 16:9 layout it resizes the web view to the largest
 * centred 16:9 box once layout has run. initService builds the player, initializes the shared
 * ControllerProvider, stacks a FrameLayout over the web view and installs five components.
 * onDestroy releases the provider and the player.
 */
package com.dradenor.yike.ai.teaching.activity

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.AppContext2
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.MediaCallback2
import com.baidu.media.RtcStreamManager
import com.baidu.media.LivePublisher
import com.baidu.media.SdkConfig
import com.baidu.media.ServiceLocator2
import com.baidu.media.StreamSource
import com.baidu.media.ZmsPlayerEngine
import com.syronix.airclass.services.`in`.ai.IAiTopicResultCacheService
import com.dradenor.yike.ai.teaching.service.AITopicModelDownloadService
import com.dradenor.yike.ai.teaching.service.VirtualHumanPopupComponentService
import com.dradenor.yike.ai.teaching.util.AiLogUtil
import com.dradenor.yike.mvp.people.AudioSpeakDecodeService
import com.dradenor.yike.mvp.people.AudioSpeakService
import com.dradenor.yike.mvp.people.TxPeopleSpeakService
import com.dradenor.yike.mvp.util.PlayerConfigUtil

class CameraH5Activity : LiveCacheHybridActivity() {

    companion object {
        private const val TAG = "CameraH5Activity"
    }
    /**
     * Holds a LivePublisher or a RtcStreamManager, chosen in justInitZmsEngine, and is set back to
     * null in onDestroy.
     */
    private var player:  ZmsPlayerEngine? = null // Declare ZmsPlayerEngine variable
    /**
     * Created in initService and null until then, so syncVirtualHumanContainerLayout does nothing
     * if it runs earlier.
     */
    private var virtualHumanParent: FrameLayout? = null
    /**
     * The view that receives the overlay: the web view's parent, or the content root when the web
     * view has no parent.
     */
    lateinit var humanParent: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {

        // 首次加载时清空缓存的AI题目结果
        if (savedInstanceState == null) {
            // A null bundle means a new launch rather than a recreation, so cached results survive
            // rotation. The clearing runs before super.onCreate.
            AiLogUtil.L.d(TAG, "首次加载，清空缓存")
            val cacheService = ServiceLocator2.getInstance().getService(IAiTopicResultCacheService::class.java)
            cacheService?.clearAiTopicResult()

        }
        super.onCreate(savedInstanceState)

        // 设置屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        AiLogUtil.L.d(TAG, "onCreate url=${intent?.data}")

        // Called before initService, but the resize is posted, so virtualHumanParent usually
        // exists by the time it runs and can be synced.
        adjustWebViewLayoutIfNeeded()

        // 初始化服务
        initService()

    }

    override fun onDestroy() {
        // The provider is released after the base teardown. The player listener is detached before
        // the player is released.
        super.onDestroy()
        releaseResources()
        player?.setPlayerListener(null)
        player?.release()
        player?.stop()
        player = null // 清理引用
    }

    private fun adjustWebViewLayoutIfNeeded() {
        // A missing extra falls back to 1, which equals the 16:9 value, so tablets get the 16:9
        // layout unless the caller passes some other number.
        if (!CameraH5LayoutHelper.shouldApplyPadRatioLayout(
                isPad = ScreenDensityUtil.isTablet(this),
                webPadLayout = intent?.getIntExtra(CameraH5LayoutHelper.EXTRA_WEB_PAD_LAYOUT, CameraH5LayoutHelper.WEB_PAD_LAYOUT_DEFAULT)
                    ?: CameraH5LayoutHelper.WEB_PAD_LAYOUT_DEFAULT
            )
        ) {
            return
        }
        val webViewParent = webView.parent as? ViewGroup ?: return
        // Posting defers the work until the parent has been measured. A width or height still at 0
        // falls back to the screen size.
        webViewParent.post {
            val webParentWidth = webViewParent.width.takeIf { it > 0 } ?: ScreenDensityUtil.getScreenWidth()
            val webParentHeight = webViewParent.height.takeIf { it > 0 } ?: ScreenDensityUtil.getScreenHeight()
            // For example, a 2000x1200 parent has a ratio of about 1.67, below 16:9, so the web
            // view becomes 2000x1125.
            val targetSize = CameraH5LayoutHelper.calculateContained16By9Size(webParentWidth, webParentHeight)
            val parentLayoutParams = webView.layoutParams as? RelativeLayout.LayoutParams
                ?: RelativeLayout.LayoutParams(targetSize.width, targetSize.height)
            parentLayoutParams.width = targetSize.width
            parentLayoutParams.height = targetSize.height
            // Centring leaves equal black bars on both sides of the box.
            parentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            webViewParent.setBackgroundColor(Color.BLACK)
            webView.layoutParams = parentLayoutParams
            // 虚拟人容器跟随 WebView 的尺寸和位置
            syncVirtualHumanContainerLayout(parentLayoutParams)
            AiLogUtil.L.d(
                TAG,
                "adjustWebViewLayoutIfNeeded size=${targetSize.width}x${targetSize.height}, container=${webParentWidth}x${webParentHeight}"
            )
        }
    }

    /**
     * Copies the web view's size and margins so the overlay covers exactly the same area and stays
     * centred with it.
     */
    private fun syncVirtualHumanContainerLayout(webLayoutParams: RelativeLayout.LayoutParams) {
        val humanContainer = virtualHumanParent ?: return
        val humanLayoutParams = humanContainer.layoutParams as? RelativeLayout.LayoutParams
            ?: RelativeLayout.LayoutParams(webLayoutParams.width, webLayoutParams.height)
        humanLayoutParams.width = webLayoutParams.width
        humanLayoutParams.height = webLayoutParams.height
        humanLayoutParams.leftMargin = webLayoutParams.leftMargin
        humanLayoutParams.topMargin = webLayoutParams.topMargin
        humanLayoutParams.rightMargin = webLayoutParams.rightMargin
        humanLayoutParams.bottomMargin = webLayoutParams.bottomMargin
        humanLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        humanContainer.layoutParams = humanLayoutParams
        AiLogUtil.L.d(
            TAG,
            "syncVirtualHumanContainerLayout size=${humanLayoutParams.width}x${humanLayoutParams.height}"
        )
    }

    private fun initService() {
        justInitZmsEngine()

        // The provider is initialized before any component is installed, because every component
        // is built on it.
        ControllerProvider.getInstance().init<ComponentHost>(this)
        val componentService = ControllerProvider.getInstance()
        virtualHumanParent = FrameLayout(this)
        // The overlay goes into the web view's own parent whenever it has one, so
        // syncVirtualHumanContainerLayout can match it to the web view.
        if (webView.parent != null) {
            humanParent = webView.parent as ViewGroup
        } else {
            humanParent = findViewById(android.R.id.content)
        }
        // Because the overlay is added after the web view, it is a later child and draws above the
        // page.
        humanParent.addView(virtualHumanParent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        VirtualHumanPopupComponentService(componentService, virtualHumanParent!!).install<VirtualHumanPopupComponentService>()
        AITopicModelDownloadService(componentService).install<AITopicModelDownloadService>()
        AudioSpeakService(componentService).install<AudioSpeakService>()
        AudioSpeakDecodeService(componentService).install<AudioSpeakDecodeService>()
        TxPeopleSpeakService(componentService).install<TxPeopleSpeakService>()

    }
    /**
     * 释放资源
     */
    private fun releaseResources() {
        ControllerProvider.getInstance().release()
    }
    /**
     * Loads the player config once, while its flag is still null. It picks the engine type from
     * the async setting for the current app id, then reports stats with an SdkConfig and a
     * callback that answers RTC_LIVE for every stream.
     */
    fun justInitZmsEngine() {
        if (PlayerConfigUtil.isUpdatePlayerConfig == null){
            PlayerConfigUtil.setValue()
        }
        val isEnablePlayerAsync: Boolean= PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId())
        player= if (isEnablePlayerAsync) {
            //异步播放
            LivePublisher(this, false)
        }else{
            //主线程播放
            RtcStreamManager(this, false)
        }
        val sdkConfig= SdkConfig()

        sdkConfig.appId="YOUR_APP_ID"
        sdkConfig.token="YOUR_TOKEN"
        sdkConfig.userId= AppContext2.getInstance().getUid().toString()
        sdkConfig.roomId="222"
        sdkConfig.userName="test"
        sdkConfig.roomName="test_room"
        player?.reportStats(sdkConfig,"https://rtc.example", "https://rtc.example",object: MediaCallback2{
            override fun transferMode(streamId: String?): StreamSource {
                return StreamSource.RTC_LIVE
            }
        })
    }


}
