package com.baidu.media

import android.app.Activity
import android.graphics.Color
import com.dradenor.yike.danmu.controller.DrawHandler
import com.dradenor.yike.danmu.danmaku.model.BaseDanmaku
import com.dradenor.yike.danmu.danmaku.model.DanmakuTimer
import com.dradenor.yike.danmu.danmaku.model.IDanmakus
import com.dradenor.yike.danmu.danmaku.model.android.DanmakuContext
import com.dradenor.yike.danmu.danmaku.model.android.Danmakus
import com.dradenor.yike.danmu.danmaku.parser.BaseDanmakuParser
import com.dradenor.yike.danmu.widget.DanmakuView

/**
 * Drives a DanmakuView as the lesson's danmu layer: prepared empty (every danmu comes live through
 * showMessage) with scrolling danmu of at most three lines, started once prepared. A danmu from
 * another user follows the previous one by at least 800 ms; one's own shows 200 ms from now.
 * The sender's avatar is not drawn (the layer draws text danmu only).
 */
class DanmakuPresenter(private var danmakuView: DanmakuView?, activity: Activity?) {

    private val danmakuContext: DanmakuContext = DanmakuContext.create()
    private var lastTime = 0L

    init {
        val maxLines = HashMap<Int, Int>()
        maxLines[1] = 3
        danmakuContext.setDanmakuStyle(1, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f)
            .setScaleTextSize(1.2f).setMaximumLines(maxLines).setDanmakuMargin(20f)
        danmakuView?.setCallback(object : DrawHandler.Callback {
            override fun updateTimer(timer: DanmakuTimer?) {
            }

            override fun drawingFinished() {
            }

            override fun danmakuShown(danmaku: BaseDanmaku?) {
            }

            override fun prepared() {
                danmakuView?.start()
            }
        })
        danmakuView?.prepare(object : BaseDanmakuParser() {
            override fun parse(): IDanmakus = Danmakus()
        }, danmakuContext)
        danmakuView?.showFPS(false)
        danmakuView?.enableDanmakuDrawingCache(true)
    }

    fun showMessage(fromOther: Boolean, text: String, avatar: String?) {
        val view = danmakuView ?: return
        val danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1) ?: return
        danmaku.padding = 5
        danmaku.priority = if (fromOther) 0 else 1
        danmaku.isLive = fromOther
        var time = view.currentTime
        if (fromOther) {
            if (time - lastTime < 800) {
                time = lastTime + 800
            }
            lastTime = time
        } else {
            time += 200
        }
        danmaku.setTime(time)
        danmaku.text = text
        danmaku.textColor = Color.WHITE
        view.addDanmaku(danmaku)
    }

    fun onResume() {
        val view = danmakuView ?: return
        if (view.isPrepared && view.isPaused) {
            view.resume()
        }
    }

    fun onPause() {
        val view = danmakuView ?: return
        if (view.isPrepared) {
            view.pause()
        }
    }

    fun onDestroy() {
        danmakuView?.release()
        danmakuView = null
    }
}
