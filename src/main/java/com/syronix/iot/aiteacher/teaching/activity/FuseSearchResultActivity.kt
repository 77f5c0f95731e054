/*
 * Shows the result of a photo-correction search. The launcher packs the image path, rotation,
 * photo source, an optional search response and diagnosis info into the intent, while a network
 * error travels through a static companion slot. onCreate reads all of these and then takes one of
 * two paths: onRequestError when no response arrived, or onResponseData → onSearch, which builds a
 * FuseSearchResult and hands it to showResult. A persisted failure counter, shared by both failure
 * paths, picks the retry wording and dialog or the give-up wording. upload re-posts the image and
 * feeds the reply back into the same two paths.
 */
package com.syronix.iot.aiteacher.teaching.activity

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import com.baidu.homework.common.net.ErrorCode
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.statistics.StatisticsBase
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.media.NetRequest2
import com.syronix.iot.aiteacher.teaching.widget.FuseResultPage
import com.dradenor.fusesearch.LocalErrorCode
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.dialog.FuseDiagnoseErrorDialog
import com.dradenor.fusesearch.dialog.FuseDiagnoseNoActDialog
import com.dradenor.fusesearch.dialog.FuseDiagnoseResultDialog
import com.dradenor.fusesearch.dialog.PaiPiCommonDialog
import com.dradenor.fusesearch.dialog.bean.FuseDiagnoseResultModel
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.net.model.v1.FuseDiagnoseInfo
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.search.model.FuseSearchResult
import com.dradenor.fusesearch.search.model.FuseSearchResult.Companion.FuseResultStatisticsInfo
import com.dradenor.fusesearch.search.model.FuseSearchResult.ExpAreasItem
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.utils.FuseUploadUtil
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.utils.ToastUtil
import java.io.File
import org.json.JSONObject

open class FuseSearchResultActivity : AbstractFuseSearchActivity() {

    companion object {

        /**
         * Lives in the companion, so only one error can wait at a time; a second createIntent
         * before the next onCreate overwrites the first, and the next onCreate of any instance
         * consumes it.
         */
        private var pendingError: NetError? = null

        /**
         * [error]会先暂存起来，在[onCreate]中交给[onRequestError]处理
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            path: String,
            rota: Int,
            data: PigaiSubmitCorrectsearch?,
            diagnoseInfo: FuseDiagnoseInfo?,
            photoFrom: Int,
            error: NetError? = null
        ): Intent {
            val intent = Intent(context, FuseSearchResultActivity::class.java)
            intent.putExtra(INPUT_IMAGE_PATH, path)
            intent.putExtra(INPUT_IMAGE_ROTA, rota)
            if (data != null) {
                intent.putExtra(INPUT_SEARCH_DATA, data)
            }
            intent.putExtra(INPUT_IMG_FROM, photoFrom)
            intent.putExtra(INPUT_DIAGNOSE_INFO, diagnoseInfo)
            // The error is not put into the intent but stored statically; passing null clears any
            // error still waiting from an earlier call.
            setPendingError(error)
            return intent
        }

        fun setPendingError(e: NetError?) {
            pendingError = e
        }

        private const val INPUT_IMAGE_PATH = "INPUT_IMAGE_PATH"
        private const val INPUT_IMAGE_ROTA = "INPUT_IMAGE_ROTA"
        private const val INPUT_SEARCH_DATA = "INPUT_SEARCH_DATA"
        private const val INPUT_IMG_FROM = "INPUT_IMG_FROM"
        private const val INPUT_DIAGNOSE_INFO = "input_diagnose_info"

        /**
         * Shared by every instance because it sits in the companion; onResume refreshes the
         * analysis report entry while it is set, and onDestroy of any instance clears it for all.
         */
        private var needReportRefresh = false
    }

    private var initialError: NetError? = null
    private var imagePath: String = ""
    private var imageRotation: Int = 0

    /**
     * Read once when the activity is constructed. The failure paths store failedCount + 1 in
     * preferences but leave this field unchanged, so every threshold check in one instance uses
     * the creation-time value. Example: a stored 2 is below 3, so the retry wording is shown and 3
     * is written; the next activity reads 3 and shows the give-up wording.
     */
    private var failedCount = PreferenceUtils.getInt(CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT)


    override fun getFuseResultFrom(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        if (null == intent) {
            finish()
            return
        }
        // Copied and then cleared so the error is consumed exactly once. If the activity is
        // recreated, the intent still carries no search data and initialError is null, so
        // onRequestError(null) takes the non-network branch.
        initialError = pendingError
        pendingError = null

        // Filled before super.onCreate, so these values are already set when the base class's
        // onCreate runs.
        setMPhotoFrom(intent.getIntExtra(INPUT_IMG_FROM, 0))
        imagePath = intent.getStringExtra(INPUT_IMAGE_PATH) ?: ""
        imageRotation = intent.getIntExtra(INPUT_IMAGE_ROTA, 0)

        super.onCreate(savedInstanceState)
        // Stops here if the base layout failed, because everything below touches its views.
        if (isLoadLayoutError()) {
            finish()
            return
        }

        var searchResult: PigaiSubmitCorrectsearch? = null
        // A missing extra, or one of another type, leaves searchResult null and leads to the error
        // path.
        val extra = intent.getSerializableExtra(INPUT_SEARCH_DATA)
        if (extra is PigaiSubmitCorrectsearch) {
            searchResult = extra
        }

        // Photo source 0 gets image scale type 1; any other source gets type 0.
        if (getMPhotoFrom() == 0 || getMPhotoFrom() == 0) {
            getResultPage()?.setImageScaleType(1)
        } else {
            getResultPage()?.setImageScaleType(0)
        }

        // initialError may itself be null; onRequestError treats a null error as a non-network
        // failure.
        if (searchResult == null) {
            onRequestError(initialError)
        } else {
            onResponseData(searchResult)
        }

        // Runs after the result is shown, on both paths. Type 1 opens the result dialog. Type 2
        // opens the error dialog for testType 1–3 and the no-act dialog for testType 4; other
        // testType values show nothing. Any other type opens the common dialog only when isFailed
        // is true.
        val diagnoseExtra = intent.getSerializableExtra(INPUT_DIAGNOSE_INFO)
        if (diagnoseExtra is FuseDiagnoseInfo) {
            with(diagnoseExtra) {
                when (type) {
                    1 -> {
                        val diagnoseModel = FuseDiagnoseResultModel.convert(this)
                        FuseDiagnoseResultDialog.newInstance(diagnoseModel)
                            .show(supportFragmentManager, "FuseDiagnoseResultDialog")
                    }
                    2 -> {
                        when (testType) {
                            1, 2, 3 -> {
                                FuseDiagnoseErrorDialog.newInstance(bookList, errTitle)
                                    .show(supportFragmentManager, "FuseDiagnoseErrorDialog")
                            }
                            4 -> {
                                FuseDiagnoseNoActDialog.newInstance(errTitle, errDetail)
                                    .show(supportFragmentManager, "FuseDiagnoseNoActDialog")
                            }
                            else -> {}
                        }
                    }
                    else -> {
                        if (isFailed) {
                            PaiPiCommonDialog.newInstance("对不起，诊断失败", "重新诊断", true)
                                .show(supportFragmentManager, "FusePaiPiErrorDialog")
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the activity result to the provider's host page with an empty string argument;
        // nothing is forwarded when there is no provider or no host page.
        CorrectManager.getCorrectProvider()?.apply {
            getHostPageImpl()?.onActivityResult(
                this@FuseSearchResultActivity,
                "",
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // 刷新分析报告入口
        if (needReportRefresh) {
            refreshAnalysisReportEnter()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the static flag here also stops the refresh in any other live instance.
        needReportRefresh = false
    }


    /**
     * 服务端响应请求错误
     */
    private fun onRequestError(error: NetError?) {
        // A null error gives a null code, which matches none of the codes below, so it takes the
        // second branch. The five listed codes build a -1 result with the network text. Any other
        // code builds a -2 result and increments the stored counter. While failedCount is below 3
        // (0, 1 or 2), the retry text is used, sharing is hidden and the no-answer dialog opens.
        // From 3 on, only the give-up title is shown.
        val code = error?.errorCode
        if (code == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION ||
            code == ErrorCode.CLIENT_TIMEOUT_EXCEPTION ||
            code == LocalErrorCode.IMG_UPLOAD_ERROR ||
            code == LocalErrorCode.PIC_OCR_EVALUATE_ERROR ||
            code == LocalErrorCode.PIC_OCR_EVALUATE_OUT_TIME) {
            val searchResult = FuseSearchResult.buildErrorResult(-1, error)
            searchResult.imgPath = imagePath
            searchResult.titlebarContent = "网络好像出问题了"
            showNotNetWorkText()
            showResult(searchResult)
        } else {
            val searchResult = FuseSearchResult.buildErrorResult(-2, error)
            searchResult.imgPath = imagePath
            if (failedCount < 3) {
                searchResult.titlebarContent = "没有识别到题目，再试一次吧"
                searchResult.subtitlebarContent = "可能是题型不支持，图片不清晰或拍照角度不对"
            } else {
                searchResult.titlebarContent = "对不起，没有找到您拍的题"
                searchResult.subtitlebarContent = ""
            }
            // The counter is written on every non-network failure, whichever wording was chosen.
            PreferenceUtils.setInt(
                CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT,
                failedCount + 1
            )
            showFailedText()
            showResult(searchResult)
            if (failedCount < 3) {
                getMShare().visibility = View.GONE
                FuseUploadUtil.showCustomNoAnswer(this, noAnswerListener)
            }
        }
    }

    /**
     * Initialised at construction, so it already exists when onCreate reaches the failure paths.
     * Its callbacks hand off to the base class's support page and camera; cancel does nothing.
     */
    private val noAnswerListener = object : FuseUploadUtil.NoAnswerDialogListener {
        override fun seeSupportType() {
            toSupportWeb()
        }

        override fun takePhotoAgain() {
            takePhoto()
        }

        override fun cancel() {}
    }

    /**
     * 服务端OK，逻辑处理
     */
    private fun onResponseData(result: PigaiSubmitCorrectsearch) {
        // Recorded before any parsing, so the flag is set even when onSearch then finds no
        // questions.
        PreferenceUtils.setBoolean(CommonPreference.KEY_HAS_SEARCH_HISTORY, true)

        // Clears the loading and error notes that a previous failure may have shown, which matters
        // when upload delivers a new response.
        getMLoadingText().visibility = View.GONE
        getMRefreshText().visibility = View.GONE
        getMTopNoteText().visibility = View.GONE
        getMSubTopNoteText().visibility = View.GONE
        getMRlTitle().visibility = View.GONE
        getMTakePhotoText().isEnabled = true
        getMTakeLoginText().visibility = View.GONE

        onSearch(imagePath, 0, result)
        setBitmapScaleChangedListener()
    }

    /**
     * 设置图片展示是否要放大展示的监听
     */
    private fun setBitmapScaleChangedListener() {
        // Installs a listener whose callbacks both do nothing.
        getResultPage()?.setBitmapScaleChangedListener(DefaultScaleListener())
    }

    private class DefaultScaleListener : FuseResultPage.BitmapScaleChangeListener {
        override fun onImageMove(enlargeRect: RectF?) {}
        override fun onScaleChanged(isEnlarger: Boolean, enlargeRect: RectF?) {}
    }

    private fun setWholePageParams(searchResult: FuseSearchResult, fuseSearch: PigaiSubmitCorrectsearch) {
        if (fuseSearch.wholePageInfo != null) {
            // The whole-page section counts as shown (1) only when buildPid is non-empty; a null
            // or empty buildPid gives 0.
            searchResult.wholePageIsShow = if (fuseSearch.wholePageInfo.buildPid.isNullOrEmpty()) 0 else 1
            searchResult.wholePageTitle = fuseSearch.wholePageInfo.title ?: ""
            searchResult.wholePageDataExercise = FuseAreaUtil.transBookData(fuseSearch.sid, fuseSearch.wholePageInfo)
            searchResult.wholePageReportIsShow = fuseSearch.wholePageInfo.showSubmitBook.toString()
            searchResult.wholePageReportTitle = fuseSearch.wholePageInfo.submitBookTitle

            // Runs after onSearch has blanked both titles, so the found-answers title replaces the
            // empty one only when the whole page is shown.
            if (searchResult.wholePageIsShow == 1) {
                searchResult.titlebarContent = "已为您找到本页题目的参考答案"
                searchResult.subtitlebarContent = ""
            }
        }
    }

    private fun setArtificialParams(searchResult: FuseSearchResult, fuseSearch: PigaiSubmitCorrectsearch) {
        // The human-correction fields are copied only when that block is present; courseId is
        // copied in every case.
        if (fuseSearch.humanCorrectInfo != null) {
            searchResult.humanCorrectIsShow = fuseSearch.humanCorrectInfo.isShow
            searchResult.humanCorrectTitle = fuseSearch.humanCorrectInfo.title
        }
        searchResult.courseId = fuseSearch.courseId
    }

    /**
     * 解析服务端返回数据
     */
    private fun onSearch(
        imgPath: String?,
        rotateAngle: Int,
        searchResult: PigaiSubmitCorrectsearch
    ) {
        //判断是否展示题卡
        fun parseQuestionCard() = !searchResult.pigaiList.isNullOrEmpty()
        //解析题卡数据(支持的题型)
        fun parseQuestionCardAreas(): ArrayList<ExpAreasItem> {
            val list = arrayListOf<ExpAreasItem>()
            // A null or empty list gives an empty result, and items with unsupported styles are
            // skipped. A throw ends the loop but keeps the items already added. Example:
            // supported, unsupported, then a supported item whose conversion throws gives a list
            // of one.
            searchResult.pigaiList?.takeIf { it.isNotEmpty() }?.let {
                try {
                    for (item in it) {
                        if (FuseAreaUtil.isSupportStyle(item.style)) {
                            list.add(FuseAreaUtil.transMergeQuestion(item))
                        }
                    }
                } catch (ignore: Throwable) {
                    //do nothing
                }
            }
            return list
        }

        //解析统计数据
        fun parseCountInfo(): FuseResultStatisticsInfo {
            // Copies the four statistics fields into a new info object.
            val info = FuseResultStatisticsInfo()
            info.correctNum = searchResult.statisticsInfo.correctNum
            info.correctRate = searchResult.statisticsInfo.correctRate
            info.errorNum = searchResult.statisticsInfo.errorNum
            info.isShow = searchResult.statisticsInfo.isShow
            return info
        }

        //解析数据
        fun parseSuccessResult(): FuseSearchResult {
            val areas = parseQuestionCardAreas()
            val countInfo = parseCountInfo()
            // Uses the server's image URL, size and rotateAngle; a null imgPath becomes an empty
            // string.
            return FuseSearchResult.buildSuccessResult(
                searchResult.sid,
                imgPath ?: "",
                searchResult.imageInfo.url,
                searchResult.imageInfo.width,
                searchResult.imageInfo.height,
                searchResult.rotateAngle,
                countInfo,
                areas,
                searchResult.titlebarContent,
                searchResult.arithBookInfo?.isShow,
                searchResult.npsInfo.isShow,
                searchResult.npsInfo.location,
                searchResult.isHandWring


            )
        }

        // The check only asks whether pigaiList has items. A list holding only unsupported styles
        // still takes the success path, with no areas. An empty or null list repeats the
        // non-network failure handling of onRequestError, with a null error.
        if (!parseQuestionCard()) {
            getMShare().visibility = View.GONE
            // 没有可识别的题目
            val searchResult = FuseSearchResult.buildErrorResult(-2, null)
            searchResult.imgPath = imagePath
            if (failedCount < 3) {
                searchResult.titlebarContent = "没有识别到题目，再试一次吧"
                searchResult.subtitlebarContent = "可能是题型不支持，图片不清晰或拍照角度不对"
            } else {
                searchResult.titlebarContent = "对不起，没有找到您拍的题"
                searchResult.subtitlebarContent = ""
            }
            PreferenceUtils.setInt(
                CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT,
                failedCount + 1
            )
            showFailedText()
            showResult(searchResult)
            if (failedCount < 3) {
                getMShare().visibility = View.GONE
                FuseUploadUtil.showCustomNoAnswer(this, noAnswerListener)
            }
            return
        }

        // Both titles are blanked here; setWholePageParams may then set a title again.
        val result = parseSuccessResult()
        result.titlebarContent = ""
        result.subtitlebarContent = ""

        setArtificialParams(result, searchResult)
        // Must run after setArtificialParams and the blanking above, or its title would be
        // overwritten.
        setWholePageParams(result, searchResult)


        showResult(result)

        // Logs the event with empty bid and tid and the current time in milliseconds.
        StatisticsBase.onNlogStatEvent(
            "KBH_006",
            *arrayOf(
                "zybbook_bid", "",
                "tid", "",
                "intime", (System.currentTimeMillis()).toString()
            )
        )

    }

    /**
     * 重新上传图片并刷新结果页面
     */
    fun upload(detectType: Int = 0) {
        val analysisPage =
            if (PreferenceUtils.getBoolean(CommonPreference.KEY_ANALYSIS_PAGE)) 1 else 0
        val humanCorrect =
            if (PreferenceUtils.getBoolean(CommonPreference.KEY_ARTIFICIAL)) 1 else 0

        val businessParam = JSONObject().apply {
            put("analysisPage", analysisPage)
            put("humanCorrect", humanCorrect)
        }.toString()

        // Falls back to -1 when no provider is registered.
        val grade = CorrectManager.getCorrectProvider()?.getUserGrade() ?: -1

        val input = PigaiSubmitCorrectsearch.Input.buildInput(
            5,
            0,
            "",
            getMPhotoFrom(),
            SafeScreenUtil.getScreenSize(),
            grade
        )

        val curTime = System.currentTimeMillis()

        // Cancels any request still in flight, so only the latest upload's reply reaches the
        // handlers below.
        uploadRequest?.cancel()

        // Reads the whole image file into memory and posts it as the "image" field, along with the
        // built input.
        uploadRequest = Net.post(
            this, input, "image",
            FileUtils.readFile(File(imagePath)),
            object : Net.SuccessListener<PigaiSubmitCorrectsearch>() { override fun onResponse(response: PigaiSubmitCorrectsearch) {
                // A reply goes through onResponseData, as in onCreate; the provider is then told
                // of success with arithBookInfo.isShow, or 0 when that is absent.
                response?.let {
                    onResponseData(it)
                }

                CorrectManager.getCorrectProvider()?.onSubmitCorrectSearchResult(true,(response?.arithBookInfo?.isShow ?: 0).toInt())
            } },
            object : Net.ErrorListener() { override fun onErrorResponse(error: com.baidu.homework.common.net.NetError) {
                // The provider hears of the failure first, then the error page is built as in
                // onCreate, and a refresh-failed toast is shown.
                CorrectManager.getCorrectProvider()?.onSubmitCorrectSearchResult(false, 0)
                onRequestError(error)
                ToastUtil.showToast("刷新失败")
            } }
        )

    }

    private fun refreshAnalysisReportEnter() {
        getResultPage()?.refreshAnalysisReportEnter()
    }
    /**
     * Holds the in-flight request so the next upload can cancel it; although declared last, it is
     * initialised at construction.
     */
    private var uploadRequest: NetRequest2<*>? = null

}
