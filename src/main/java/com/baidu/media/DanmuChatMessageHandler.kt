/*
 * Consumes three cloud-danmu signal codes and drives a DanmuChatPlugin from them: open shows the
 * plugin once, close hides it, and each received message ensures the chat view exists and forwards
 * the signal data. The lowMaintain flag is computed once at construction from total memory and SDK
 * level. When it is set, open shows a dialog instead and incoming messages are dropped silently.
 * The hasStart flag keeps show and hide from being called again while the plugin is already in
 * that state.
 */
package com.baidu.media

import android.os.Build
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.syronix.airclass.live.plugin.voicedanmu.DanmuChatPlugin
import org.json.JSONObject

class DanmuChatMessageHandler(plugin: DanmuChatPlugin) : AbstractSignalConsumer() {
    private val danmuChatPlugin: DanmuChatPlugin = plugin
    private val logger = TaggedLogger("DanmuChatParse", true)
    // 开启云弹幕
    private val DANMUKU_OPEN = 33011
    // 关闭云弹幕
    private val DANMUKU_CLOSE = 33012
    // 接收到弹幕消息
    private val DANMUKU_GET = 33013
    private val registerCodes = intArrayOf(DANMUKU_OPEN, DANMUKU_CLOSE, DANMUKU_GET)
    /**
     * This must stay below danmuChatPlugin because property initializers run in declaration order;
     * placed above it, the plugin field would still be unset here.
     */
    private val totalSize: Long =
        DeviceInfo6.getTotalMemoryMb(danmuChatPlugin.activity)
    private val dialogUtil: DialogUtil
    private var hasStart = false
    /**
     * True when total memory is 3000 or less, or when the SDK is older than N (API 24). For
     * example, a device reporting 4096 on API 23 still counts as low.
     */
    private val lowMaintain: Boolean = totalSize <= 3000.toLong() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N

    /**
     * 需要接收的信令code列表
     * 定义要接收的信令数组
     */
    override fun getRegisterCode(): IntArray {
        return registerCodes
    }

    /**
     * 消费信令
     */
    override fun consumeMessage(sigId: Int, jsonObject: JSONObject?) {
        // The payload that is logged and forwarded comes from getMessageModel(); the jsonObject
        // argument is not read.
        val msgModel: SignalModel = getMessageModel()
        val data = msgModel.data
        when (sigId) {
            DANMUKU_OPEN -> {
                if (lowMaintain) {
                    dialogUtil.showDialog(
                        danmuChatPlugin.activity,
                        "设备不支持",
                        null,
                        "我知道了",
                        object : DialogUtil.ButtonClickListener {
                            override fun OnLeftButtonClick() {}
                            override fun OnRightButtonClick() {}
                        },
                        "当前设备性能较低，无法使用弹幕功能\n建议更换电脑或者其他移动设备"
                    )
                    // Returning before hasStart is set keeps the plugin hidden on low devices.
                    return
                }
                logger.i("consumeMessage", "sigId = $sigId 云弹幕开启 , data = $data")
                if (!hasStart) {
                    hasStart = true
                    danmuChatPlugin.show()
                }
            }
            DANMUKU_CLOSE -> {
                logger.i("consumeMessage", "sigId = $sigId 云弹幕关闭 , data = $data")
                if (hasStart) {
                    hasStart = false
                    danmuChatPlugin.hide()
                }
            }
            DANMUKU_GET -> {
                if (lowMaintain) {
                    return
                }
                logger.i("consumeMessage", "sigId = $sigId 收到云弹幕数据 , data = $data")
                // The handler is marked as started without calling show(), so a later close signal
                // still reaches hide().
                hasStart = true
                danmuChatPlugin.ensureChatView()
                // 发送弹幕
                danmuChatPlugin.sendDanmu(data)
            }
            else -> {}
        }
    }

    init {
        dialogUtil = DialogUtil()
    }
}
