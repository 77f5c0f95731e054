package com.syronix.iot.aiteacher.teaching.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.FileUtils
import com.baidu.media.NetRequest2
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.utils.SafeScreenUtil
import java.io.File

/**
 * The upload step of the AI teaching search (AITeachingEntranceActivity): sends the photo to the correction search,
 * the way the result page's refresh does (FuseSearchResultActivity.upload), then opens the result page with the
 * answer, or with the error that the result page shows, and closes.
 */
class TeachingSearchUploadActivity : ZybBaseActivity() {

    companion object {
        private const val INPUT_IMAGE_PATH = "INPUT_IMAGE_PATH"
        private const val INPUT_IMAGE_ROTA = "INPUT_IMAGE_ROTA"
        private const val INPUT_IMG_FROM = "INPUT_IMG_FROM"
        private const val INPUT_DETECT_TYPE = "INPUT_DETECT_TYPE"

        /**
         * [path] the photo, [rota] its rotation, [photoFrom] where it comes from (sent as the search's ref),
         * [detectType] the kind of search; [isRetry] is kept for the callers and changes nothing here.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            path: String,
            rota: Int,
            photoFrom: Int,
            isRetry: Boolean,
            detectType: Int
        ): Intent {
            return Intent(context, TeachingSearchUploadActivity::class.java)
                .putExtra(INPUT_IMAGE_PATH, path)
                .putExtra(INPUT_IMAGE_ROTA, rota)
                .putExtra(INPUT_IMG_FROM, photoFrom)
                .putExtra(INPUT_DETECT_TYPE, detectType)
        }
    }

    private var uploadRequest: NetRequest2<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra(INPUT_IMAGE_PATH).orEmpty()
        val rota = intent.getIntExtra(INPUT_IMAGE_ROTA, 0)
        val photoFrom = intent.getIntExtra(INPUT_IMG_FROM, 0)
        val detectType = intent.getIntExtra(INPUT_DETECT_TYPE, 0)
        if (path.isEmpty()) {
            finish()
            return
        }
        val grade = CorrectManager.getCorrectProvider()?.getUserGrade() ?: -1
        val input = PigaiSubmitCorrectsearch.Input.buildInput(5, detectType, "", photoFrom, SafeScreenUtil.getScreenSize(), grade)
        uploadRequest = Net.post(
            this, input, "image",
            FileUtils.readFile(File(path)),
            object : Net.SuccessListener<PigaiSubmitCorrectsearch>() {
                override fun onResponse(response: PigaiSubmitCorrectsearch) {
                    CorrectManager.getCorrectProvider()?.onSubmitCorrectSearchResult(true, (response.arithBookInfo?.isShow ?: 0).toInt())
                    showResult(path, rota, response, photoFrom, null)
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetError) {
                    CorrectManager.getCorrectProvider()?.onSubmitCorrectSearchResult(false, 0)
                    showResult(path, rota, null, photoFrom, error)
                }
            }
        )
    }

    private fun showResult(path: String, rota: Int, data: PigaiSubmitCorrectsearch?, photoFrom: Int, error: NetError?) {
        if (isFinishing) return
        startActivity(FuseSearchResultActivity.createIntent(this, path, rota, data, null, photoFrom, error))
        finish()
    }

    override fun onDestroy() {
        uploadRequest?.cancel()
        uploadRequest = null
        super.onDestroy()
    }
}
