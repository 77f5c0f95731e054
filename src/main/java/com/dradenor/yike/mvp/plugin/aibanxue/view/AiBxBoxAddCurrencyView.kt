/*
 * Shows a temporary overlay that plays a PAG animation with the bonus score, plus a sound effect,
 * then removes itself. bindData marks the course area not ready, stores the data and starts a 3.5
 * s countdown; when it finishes, hide detaches the view and marks the course area ready again.
 * Detaching runs the base cleanup, which calls release here to free the PAG view and cancel the
 * countdown.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.content.Context
import android.os.CountDownTimer
import android.view.ViewGroup
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.util.AiBxPagFontHelper
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * 翻倍卡加学分
 */
class AiBxBoxAddCurrencyView(context: Context) : AiBxBaseView(context) {

    class UiData {

        // 翻倍卡加
        var aiAdditionScore: Int = 0
    }

    private val TAG = "AiBxBoxAddCurrencyView"


    private lateinit var pagAddCurrency: PAGView

    private var countDownTimer : CountDownTimer? = null
    private val defaultMillis = 3500L

    private lateinit var uiData: UiData

    override fun getLayoutId(): Int {
        return R.layout.ai_bx_box_add_currency_layout
    }

    /**
     * Runs from the base constructor, before this class's own property initializers.
     */
    override fun initView() {
        pagAddCurrency = this.findViewById(R.id.pag_box_add_currency)
    }

    /**
     * 播放动效
     */
    private fun initPlayPagFile() {
        // Text layers 0 and 1 both get "+score", e.g. 2 becomes "+2", with the number font
        // applied. Nothing is shown when the file has fewer than two text layers or the score is
        // below 1, though the countdown and sound still run.
        val pag = PAGFile.Load(context.assets, "ai_bx_add_currency.pag")
        if (pag.numTexts() >= 2) {
            if (uiData.aiAdditionScore >= 1) {
                val textData = pag.getTextData(0)
                val textData2 = pag.getTextData(1)
                textData.text = "+${uiData.aiAdditionScore}"
                textData2.text = "+${uiData.aiAdditionScore}"
                // 设置数字字体
                AiBxPagFontHelper.applyNumberFont(textData, context.assets)
                AiBxPagFontHelper.applyNumberFont(textData2, context.assets)
                pag.replaceText(0, textData)
                pag.replaceText(1, textData2)
                // PAGFile -> PAGComposition
                pagAddCurrency.composition = pag

                // 播放or最后一帧展示
                pagAddCurrency.playOrShowLastFrame()
            }
        }

    }


    /**
     * 播放音效
     */
    private fun playAudio() {
        playAudioByPath("ai_bx_mix_audio/aibx_box_add_currency_audio.mp3")
    }

    /**
     * 开始出现
     */
    fun bindData(uiData: UiData) {
        // Does nothing on a finishing page; uiData must be set before initPlayPagFile, which reads
        // it.
        if (pageIsFinish()) {
            return
        }
        setCourseAreaReady(false)
        this.uiData = uiData

        // 启动倒计时
        startCountdown()
        // PAG动效播放
        this.initPlayPagFile()
        // 播放音效
        playAudio()
    }

    /**
     * 启动倒计时
     */
    private fun startCountdown() {
        // Ticks once a second with no work; only onFinish matters, about 3500 ms after bindData.
        countDownTimer = object : CountDownTimer(defaultMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 每秒回调一次（这里不需要处理逻辑）
            }

            override fun onFinish() {
                // 倒计时结束，执行需要的操作
                hide()
            }
        }.start()
    }




    /**
     * 消失
     */
    fun hide() {
        try {
            AiBxLog.L_BOX_UI.i(TAG, "翻倍卡加学分 UI展示状态:消失")
            // Removing an attached view triggers onDetachedFromWindow, which clears the context
            // reference, so the pageIsFinish check in setCourseAreaReady then returns false and
            // does not skip the ready call.
            if (this.parent != null && this.parent is ViewGroup) {
                val parent = this.parent as ViewGroup
                parent.removeView(this)
            }
            setCourseAreaReady(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 取消倒计时
     */
    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }


    /**
     * Cancelling here also covers a detach before the countdown finishes, so hide is not called
     * later.
     */
    override fun release() {
        pagAddCurrency.release()
        cancelCountdown()
    }


}
