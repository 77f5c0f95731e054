/*
 * Shows a retry screen after a chosen video was rejected, with a message picked by the show_type
 * extra, and lets the user pick again or close. launch stores the web callback in a companion
 * field before starting the activity, and onActivityResult hands a successful pick to
 * handleChooseResult with that callback. Each instance snapshots the callback when it is created,
 * so onDestroy clears the shared field only if no newer launch has replaced it.
 */
package com.baidu.homework.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.baidu.homework.R
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.StatusCodes
import com.baidu.media.handleChooseResult
import com.baidu.media.pickVideo
import com.syronix.design.title.CommonTitleBar
import com.dradenor.nlog.statistics.Statistics

/**
 * 重新拍摄
 * */
class ChooseVideoAgainActivity : ZybBaseActivity() {

    private val tag = "ChooseVideoAgainActivity"
    /**
     * Read when the instance is constructed, which happens after launch has set returnCallback.
     */
    private val launchCallback = returnCallback
    private lateinit var noSupportTypeView: TextView
    private lateinit var showContentText: TextView

    private val tooLongMessage = "请选择小于5分钟的视频"
    private val unsupportedFormatMessage = "不支持该视频格式"

    companion object {
        /**
         * Shared by every instance; a later launch overwrites it.
         */
        private var returnCallback: HybridWebView.ReturnCallback? = null

        fun launch(
            activity: Activity, type: Int, requestCode: Int, callback: HybridWebView.ReturnCallback?
        ) {
            returnCallback = callback
            Intent(activity, ChooseVideoAgainActivity::class.java).apply {
                this.putExtra("show_type", type)
                activity.startActivityForResult(this, requestCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 111: request code of the video picker
        if (requestCode == 111) {
            // Any non-OK result, such as a cancel, only records the cancel statistic and never
            // invokes the callback.
            if (resultCode == RESULT_OK) {
                handleChooseResult(this, data, returnCallback)
            } else {
                Statistics.onNlogStatEvent(
                    StatusCodes.chooseAgainCancelEvent(), "state", "1"
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_video_again)
        val type = intent.getIntExtra("show_type", 0)
        noSupportTypeView = findViewById(R.id.no_support_type_text)
        showContentText = findViewById(R.id.show_content_text)
        findViewById<CommonTitleBar>(R.id.title_bar).run {
            titleTextView.text = "提交作品"
            leftButton?.setOnClickListener {
                finishOnClick(this@ChooseVideoAgainActivity, it)
            }
            // Must run after both lateinit views are assigned above, or reading them would throw.
            updateMessageForType(type)
        }
        findViewById<TextView>(R.id.tv_choose_again).setOnClickListener {
            chooseVideoOnClick(this, it)
        }
    }


    /**
     * 更新提示文案
     * @param type =1 时长限制 type=2 格式不支持
     * */

    fun updateMessageForType(type: Int) {
        val visibility: Int
        // Only type 2 shows noSupportTypeView; any value other than 1 or 2, including the default
        // 0, sets empty text.
        val message = when (type) {
            1 -> {
                visibility = View.GONE
                tooLongMessage
            }
            2 -> {
                visibility = View.VISIBLE
                unsupportedFormatMessage
            }
            else -> {
                visibility = View.GONE
                ""
            }
        }
        noSupportTypeView.visibility = visibility
        showContentText.text = message
    }

    override fun onDestroy() {
        super.onDestroy()
        // Identity check: if a newer launch already stored a different callback, it is left in
        // place; a destroy that is not finishing, such as a rotation, also keeps it.
        if (isFinishing && returnCallback === launchCallback) {
            returnCallback = null
        }
    }
}

/**
 * Closes the screen without invoking returnCallback.
 */
private fun Activity.finishOnClick(context: ChooseVideoAgainActivity, view: View) {
    finish()
}

private fun chooseVideoOnClick(context: ChooseVideoAgainActivity, view: View) {
    pickVideo(context)
}
