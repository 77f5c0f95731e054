/*
 * Shows the checking result for a photographed page and lets the user re-submit it. createIntent
 * packs the image path, rotation, source, book id, any search result and diagnosis info into an
 * Intent, and parks a NetError in a static field. onCreate reads these, then either turns a
 * PigaiSubmitCorrectsearch into a FuseSearchResult (onResponseData → onSearch →
 * setArtificialParams/setWholePageParams → showResult) or builds an error result (onRequestError),
 * then pops the dialog matching the diagnosis info. upload posts the image file again and sends
 * the answer down the same two paths. A preference-stored failure count decides the failure
 * wording and whether the no-answer dialog appears.
 */
package com.dradenor.fusesearch.search

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import com.baidu.homework.common.net.ErrorCode
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.media.NetRequest2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.fusesearch.LocalErrorCode
import com.dradenor.fusesearch.MonitorUtil
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.monitorLog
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
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.utils.FuseUploadUtil
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.utils.ToastUtil
import java.io.File
import org.json.JSONObject

open class FuseSearchResultActivity : AbstractFuseSearchActivity() {

    /**
     * Every method below opens with PatchProxy.proxy and an id; when a registered patch reports
     * isSupported, its result is used and the method body is skipped.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val INPUT_IMAGE_PATH = "INPUT_IMAGE_PATH"
        const val INPUT_IMAGE_ROTA = "INPUT_IMAGE_ROTA"
        const val INPUT_SEARCH_DATA = "INPUT_SEARCH_DATA"
        const val INPUT_IMG_FROM = "INPUT_IMG_FROM"
        const val INPUT_BOOK_ID = "INPUT_BOOK_ID"
        const val INPUT_IMG_NETERROR = "INPUT_IMG_NETERROR"
        const val INPUT_DIAGNOSE_INFO = "input_diagnose_info"
        const val REQUEST_CODE_CROP = 1901

        /**
         * Static handoff slot, because createIntent does not put the error into the Intent.
         * onCreate copies it into mNetError and clears it. Only the last error set before the
         * activity starts survives, and createIntent must run before onCreate reads it.
         */
        var netError: NetError? = null

        @JvmStatic
        fun createIntent(
            context: Context,
            path: String,
            rota: Int,
            data: PigaiSubmitCorrectsearch?,
            diagnoseInfo: FuseDiagnoseInfo?,
            photoFrom: Int,
            error: NetError? = null,
            bookId: String?
        ): Intent {
            // If a Robust patch handles this call, its Intent is returned cast as Intent and none
            // of the extras below are written.
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(context, path, rota, data, diagnoseInfo, photoFrom, error, bookId),
                this,
                changeQuickRedirect,
                false,
                49885,
                arrayOf<Class<*>>(
                    Context::class.java,
                    String::class.java,
                    Integer.TYPE,
                    PigaiSubmitCorrectsearch::class.java,
                    FuseDiagnoseInfo::class.java,
                    Integer.TYPE,
                    NetError::class.java,
                    String::class.java
                ),
                Intent::class.java
            )
            if (result.isSupported) {
                return result.result as Intent
            }
            // The search data is added only when non-null, so onCreate's getSerializableExtra
            // yields null and the error path runs. The diagnosis info and book id are put even
            // when null.
            return Intent(context, FuseSearchResultActivity::class.java).apply {
                putExtra(INPUT_IMAGE_PATH, path)
                putExtra(INPUT_IMAGE_ROTA, rota)
                data?.let {
                    putExtra(INPUT_SEARCH_DATA, it)
                }
                putExtra(INPUT_IMG_FROM, photoFrom)
                putExtra(INPUT_DIAGNOSE_INFO, diagnoseInfo)
                putExtra(INPUT_BOOK_ID, bookId)
                netError = error
            }
        }

        /**
         * Process-wide flag set through setAnalysisReport. While it is true, each onResume
         * refreshes the analysis-report entry, and onDestroy clears it, so the flag lasts until
         * the next destroy of any instance.
         */
        var analysisReport: Boolean = false
        fun setAnalysisReport() {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    49889,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            this.analysisReport = true
        }
    }

    /**
     * Error taken from the static netError in onCreate; passed to onRequestError when no search
     * data arrived.
     */
    var mNetError: NetError? = null
    /**
     * Image file path; copied into every error result's imgPath and read as bytes by upload.
     */
    var filePath = ""
    var mDegree = 0
    /**
     * The request currently in flight; kept so a new upload can cancel the previous one.
     */
    private var mRequest: NetRequest2<*>? = null

    override fun getFuseResultFrom(): Int = 1

    override fun showFuseResultDialogBottom(): Boolean {
        return true
    }
    override fun setResultHideMode(): Int {
        return 1
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                49862,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        if (intent == null) {
            finish()
            return
        }

        // Clearing right after the copy keeps the error from being handed to a later instance that
        // was started without one.
        mNetError = netError
        netError = null

        // These fields are filled before super.onCreate runs, so they are already set during the
        // base class's creation. A missing path becomes "" and missing ints become 0.
        mPhotoFrom = intent.getIntExtra(INPUT_IMG_FROM, 0)
        filePath = intent.getStringExtra(INPUT_IMAGE_PATH) ?: ""
        mDegree = intent.getIntExtra(INPUT_IMAGE_ROTA, 0)
        super.onCreate(savedInstanceState)


        // When the base class reports that its layout failed to load, the activity ends before any
        // result or dialog is shown.
        if (isLoadLayoutError()) {
            finish()
            return
        }

        // Only a PigaiSubmitCorrectsearch counts. Any other or absent extra becomes null and sends
        // control to onRequestError with the handed-off error, which may also be null.
        val securityUtils = intent.getSerializableExtra(INPUT_SEARCH_DATA)
        val searchResult: PigaiSubmitCorrectsearch? =
            if (securityUtils is PigaiSubmitCorrectsearch) securityUtils else null

        // Photo source 0 gives scale type 1; every other source gives scale type 0.
        if (mPhotoFrom == 0 && mPhotoFrom == 0) {
            mResultDetailPage?.setImageScaleType(1)
        }else{
            mResultDetailPage?.setImageScaleType(0)
        }

        if (searchResult != null) {
            onResponseData(searchResult)
        } else {
            onRequestError(mNetError)
        }
        val serializable = intent.getSerializableExtra(INPUT_DIAGNOSE_INFO)

        // Dialog choice. With type 2, testType 1–3 shows the error dialog with the book list and 4
        // the no-act dialog; other testType values show nothing. Type 1 shows the result dialog
        // built by FuseDiagnoseResultModel.convert. Any other type shows the failure dialog only
        // when isFailed is true.
        if (serializable is FuseDiagnoseInfo) {
            when {
                serializable.type == 2-> {
                    when (serializable.testType) {
                        1, 2, 3 -> {
                            FuseDiagnoseErrorDialog.newInstance(serializable.bookList, serializable.errTitle)
                                    .show(supportFragmentManager, "FuseDiagnoseErrorDialog")
                        }
                        4 -> {
                            FuseDiagnoseNoActDialog.newInstance(serializable.errTitle, serializable.errDetail)
                                    .show(supportFragmentManager, "FuseDiagnoseNoActDialog")
                        }
                    }
                }
                serializable.type == 1 -> {
                    FuseDiagnoseResultDialog.newInstance(FuseDiagnoseResultModel.convert(serializable))
                            .show(supportFragmentManager, "FuseDiagnoseResultDialog")
                }
                serializable.isFailed -> {
                    PaiPiCommonDialog.newInstance("对不起，诊断失败", "重新诊断", true)
                            .show(supportFragmentManager, "FusePaiPiErrorDialog")
                }
            }
        }
    }

    override fun onStart() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                49872,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onStart()
    }

    override fun onResume() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                49873,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onResume()
        // Runs after super.onResume, so the report entry on mResultDetailPage is refreshed each
        // time the page returns to the front while the static flag is set.
        if (analysisReport) {
            refreshAnalysisReportEnter()
        }
    }

    override fun onStop() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                49874,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onStop()
    }

    override fun showToast(time: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(time),
                this,
                FuseSearchResultActivity.changeQuickRedirect,
                false,
                49863,
                arrayOf<Class<*>>(java.lang.Long.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        requestNewerTaskStatus(time)
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                49875,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onDestroy()
        // Resets the shared flag so a later result page does not inherit it.
        if (analysisReport) {
            analysisReport = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(requestCode, resultCode, data),
                this,
                changeQuickRedirect,
                false,
                49876,
                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Intent::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)

        // After the base handling, the result is also forwarded to the host page implementation,
        // if the correct provider supplies one, with an empty string as its second argument.
        CorrectManager.getCorrectProvider()?.getHostPageImpl()?.onActivityResult(this, "", requestCode, resultCode, data)

    }

    private fun refreshAnalysisReportEnter() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                49877,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        mResultDetailPage?.refreshAnalysisReportEnter()
    }

    /**
     * Read once when the activity is constructed. The failure paths store retryCount + 1 in
     * preferences but do not change this field, so within one instance every failure uses the same
     * branch. Example: stored 2 → field 2 → stored 3 after the first failure, and the field is
     * still 2.
     */
    var retryCount: Int = PreferenceUtils.getInt(CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT)

    /**
     * Success entry point, used by onCreate and by upload's response listener.
     */
    private fun onResponseData(fuseSearch: PigaiSubmitCorrectsearch) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fuseSearch),
                this,
                changeQuickRedirect,
                false,
                49867,
                arrayOf<Class<*>>(PigaiSubmitCorrectsearch::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Marks that a search has happened, hides the loading, refresh, note and title views and
        // re-enables the take-photo view before the result is built.
        PreferenceUtils.setBoolean(CommonPreference.KEY_HAS_SEARCH_HISTORY, true)
        mLoadingText?.visibility = View.GONE
        mRefreshText?.visibility = View.GONE
        mTopNoteText?.visibility = View.GONE
        mSubTopNoteText?.visibility = View.GONE
        mRlTitle?.visibility = View.GONE
        mTakePhotoText?.isEnabled = true
        mTakeLoginText?.visibility = View.GONE
        onSearch(filePath, 0, fuseSearch)

        // 设置图片缩放监听事件
        setBitmapScaleChangedListener()
        // The display event is logged with from = "1" whether the result came from the Intent or
        // from upload.
        log("FUSE_SEARCH_RESULT_DISPLAY", "from", "1")
    }

    /**
     * Builds and shows an error result. A null error falls through to the non-network branch,
     * because none of the codes match.
     */
    private fun onRequestError(error: NetError?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(error),
                this,
                changeQuickRedirect,
                false,
                49866,
                arrayOf<Class<*>>(NetError::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }


        // No network, timeout, image upload failure and the two OCR evaluation errors count as
        // network problems. They get result code -1 and the network title, and they do not touch
        // the failure count.
        if (error?.errorCode == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION
            || error?.errorCode == ErrorCode.CLIENT_TIMEOUT_EXCEPTION
            || error?.errorCode == LocalErrorCode.IMG_UPLOAD_ERROR
            || error?.errorCode == LocalErrorCode.PIC_OCR_EVALUATE_ERROR
            || error?.errorCode == LocalErrorCode.PIC_OCR_EVALUATE_OUT_TIME
        ) {
            FuseSearchResult.buildErrorResult(-1, error).apply {
                this.imgPath = filePath
                titlebarContent = "网络好像出问题了"
                showNotNetWorkText()
                showResult(this)
            }
            return
        }
        // Every other error uses code -2. Example: retryCount 2 → "try again" title and hint,
        // count stored as 3, no-answer dialog shown. With retryCount 3 → final "not found" title
        // with an empty subtitle, count stored as 4, and no dialog.
        FuseSearchResult.buildErrorResult(-2, error).apply {
            this.imgPath = filePath
            if (retryCount < 3) {
                titlebarContent = "没有识别到题目，再试一次吧"
                subtitlebarContent = "可能是题型不支持，图片不清晰或拍照角度不对"
            } else {
                titlebarContent = "对不起，没有找到您拍的题"
                subtitlebarContent = ""
            }

            // The stored count grows on each -2 failure, even after it passes 3, so later
            // activities start with the higher value.
            PreferenceUtils.setInt(CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT, retryCount + 1)
            showFailedText()
            showResult(this)
            // Below three failures the share view is hidden and the no-answer dialog is offered.
            // Its listener is uploadDialogListener.
            if (retryCount < 3) {
                log("KS_N20_8_1", "search_sid", sid ?: "")
                mShare.visibility = View.GONE
                FuseUploadUtil.showCustomNoAnswer(this@FuseSearchResultActivity, uploadDialogListener)
            }
        }
    }

    /**
     * Converts the server response into a FuseSearchResult. The rota argument is not read here;
     * the rotation comes from fuseSearch.rotateAngle.
     */
    private fun onSearch(imgPath: String?, rota: Int, fuseSearch: PigaiSubmitCorrectsearch) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(imgPath, rota, fuseSearch),
                this,
                changeQuickRedirect,
                false,
                49869,
                arrayOf<Class<*>>(String::class.java, java.lang.Integer.TYPE, PigaiSubmitCorrectsearch::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null or empty pigaiList is treated like a -2 request failure, with a null error. It
        // uses the same titles, count increment and dialog rule as onRequestError, and returns
        // before any success result is built.
        if (fuseSearch.pigaiList == null || fuseSearch.pigaiList.isEmpty()) {
            mShare.visibility = View.GONE
            FuseSearchResult.buildErrorResult(-2, null).apply {
                this.imgPath = filePath
                if (retryCount < 3) {
                    titlebarContent = "没有识别到题目，再试一次吧"
                    subtitlebarContent = "可能是题型不支持，图片不清晰或拍照角度不对"
                } else {
                    titlebarContent = "对不起，没有找到您拍的题"
                    subtitlebarContent = ""
                }

                PreferenceUtils.setInt(CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT, retryCount + 1)
                showFailedText()
                showResult(this)
                if (retryCount < 3) {
                    log("KS_N20_8_1", "search_sid", sid ?: "")
                    mShare.visibility = View.GONE
                    FuseUploadUtil.showCustomNoAnswer(this@FuseSearchResultActivity, uploadDialogListener)
                }
            }
            return
        }
        // Only items whose style FuseAreaUtil accepts become areas. A throw part way keeps the
        // areas added so far, and the result is still shown.
        val expAreas = mutableListOf<FuseSearchResult.ExpAreasItem>()
        try {
            for (item in fuseSearch.pigaiList) {
                if (FuseAreaUtil.isSupportStyle(item.style)) {
                    expAreas.add(FuseAreaUtil.transMergeQuestion(item))
                }
            }
        } catch (e: Throwable) {
        }

        // Statistics are copied field by field into the result's own type.
        // fuseSearch.statisticsInfo, imageInfo and npsInfo are dereferenced without null checks,
        // unlike arithBookInfo.
        var statisticsInfo = FuseSearchResult.Companion.FuseResultStatisticsInfo()
        statisticsInfo.correctNum = fuseSearch.statisticsInfo.correctNum
        statisticsInfo.correctRate = fuseSearch.statisticsInfo.correctRate
        statisticsInfo.errorNum = fuseSearch.statisticsInfo.errorNum
        statisticsInfo.isShow = fuseSearch.statisticsInfo.isShow
        val result = FuseSearchResult.buildSuccessResult(
            fuseSearch.sid,
            imgPath ?: "",
            fuseSearch.imageInfo.url,
            fuseSearch.imageInfo.width,
            fuseSearch.imageInfo.height,
            fuseSearch.rotateAngle,
            statisticsInfo,
            expAreas,
            fuseSearch.titlebarContent,
            fuseSearch.arithBookInfo?.isShow,
            fuseSearch.npsInfo.isShow,
            fuseSearch.npsInfo.location,
            fuseSearch.isHandWring
        )
        // These default titles replace the server's titles on the success result.
        // setWholePageParams runs after them, so it can overwrite them again.
        result.titlebarContent = "检查完成"
        result.subtitlebarContent = "点击方框内题目查看解答详情"

        // 人工纠错参数
        setArtificialParams(result, fuseSearch)

        // 书本参数
        setWholePageParams(result, fuseSearch)

        // showResult receives the result only after both parameter setters have filled it.
        showResult(result)
    }

    /**
     * Copies the human-correction visibility and title when humanCorrectInfo exists. Otherwise
     * those fields keep the values buildSuccessResult gave them.
     */
    private fun setArtificialParams(searchResult: FuseSearchResult, fuseSearch: PigaiSubmitCorrectsearch) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(searchResult, fuseSearch),
                this,
                changeQuickRedirect,
                false,
                49870,
                arrayOf<Class<*>>(FuseSearchResult::class.java, PigaiSubmitCorrectsearch::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        fuseSearch.humanCorrectInfo?.let {
            searchResult.humanCorrectIsShow = it.isShow
            searchResult.humanCorrectTitle = it.title
        }

        // courseId is copied even when humanCorrectInfo is null.
        searchResult.courseId = fuseSearch.courseId
    }

    /**
     * Fills the whole-page (book) fields. Without wholePageInfo the result keeps the default
     * titles and whole-page values.
     */
    private fun setWholePageParams(searchResult: FuseSearchResult, fuseSearch: PigaiSubmitCorrectsearch) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(searchResult, fuseSearch),
                this,
                changeQuickRedirect,
                false,
                49871,
                arrayOf<Class<*>>(FuseSearchResult::class.java, PigaiSubmitCorrectsearch::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        fuseSearch.wholePageInfo?.let {
            // Shown only when buildPid is non-empty. For example, null or "" gives 0 and "abc"
            // gives 1.
            searchResult.wholePageIsShow = if (it.buildPid.isNullOrEmpty()) 0 else 1
            searchResult.wholePageTitle = it.title ?: ""
            searchResult.wholePageDataExercise = FuseAreaUtil.transBookData(fuseSearch.sid, it)
            searchResult.wholePageReportIsShow = it.showSubmitBook.toString()       // 上交书本按钮
            searchResult.wholePageReportTitle = it.submitBookTitle
            // The "reference answer found" title and the empty subtitle replace the defaults only
            // when the page is shown. Otherwise the check-complete titles set in onSearch remain.
            if(searchResult.wholePageIsShow==1){        //   没有参考答案时 不显示这两行
                searchResult.titlebarContent = "已为您找到本页题目的参考答案"
                searchResult.subtitlebarContent = ""
            }
        }
    }

    /**
     * Registers a listener that logs picture operations on the result page.
     */
    private fun setBitmapScaleChangedListener() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                49868,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        mResultDetailPage?.setBitmapScaleChangedListener(object : FuseResultPage.OnBitmapScaleChangedListener {
            override fun onScaleChanged(enlarger: Boolean, rect: RectF?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(java.lang.Boolean.valueOf(enlarger), rect),
                        this,
                        FuseSearchResultActivity.changeQuickRedirect,
                        false,
                        49890,
                        arrayOf<Class<*>>(java.lang.Boolean.TYPE, RectF::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // A zoom logs operationId "1" when enlarging and "2" when shrinking. Moves log
                // "3". The rect is not used.
                log("FUSE_RESULT_OPERATE_PICTURE", "modeId", "1", "operationId", if (enlarger) "1" else "2")
            }

            override fun onImageMove(rect: RectF?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(rect),
                        this,
                        FuseSearchResultActivity.changeQuickRedirect,
                        false,
                        49891,
                        arrayOf<Class<*>>(RectF::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                log("FUSE_RESULT_OPERATE_PICTURE", "modeId", "1", "operationId", "3")
            }
        })
    }

    //-- upload

    private fun requestNewerTaskStatus(time: Long) {

    }

    /**
     * Re-submits the image at filePath and routes the answer to onResponseData or onRequestError.
     * The detectType parameter is not used beyond the patch arguments.
     */
    fun upload(detectType: Int = 0) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(detectType),
                this,
                changeQuickRedirect,
                false,
                49864,
                arrayOf<Class<*>>(java.lang.Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The two preference flags are turned into 0/1 values inside a JSON object.
        var analysisPage = PreferenceUtils.getBoolean(CommonPreference.KEY_ANALYSIS_PAGE)

        val artificial = PreferenceUtils.getBoolean(CommonPreference.KEY_ARTIFICIAL)


        val analysisPageV = if (analysisPage) 1 else 0
        val artificialV = if (artificial) 1 else 0

        val objValues = JSONObject().apply {
            put("analysisPage", analysisPageV)
            put("humanCorrect", artificialV)
        }

        objValues.toString()

        // A missing provider gives grade -1.
        val grade = CorrectManager.getCorrectProvider()?.getUserGrade() ?: -1

        // The request input carries the photo source from onCreate and the screen size.
        val input: PigaiSubmitCorrectsearch.Input = PigaiSubmitCorrectsearch.Input.buildInput(
            5,
            0,
            "",
            mPhotoFrom,
            SafeScreenUtil.getScreenSize(),
            grade
        )
        // Taken before the request so the response listener can log the elapsed load time.
        val time = System.currentTimeMillis()
        log("FUSE_PIC_SEARCH_REQUEST_SINGLE", "from", mPhotoFrom.toString(), "type", "2")

        monitorLog(
            "APM_RT_FUSE_SEARCH_T1", "state", "post",
            "monitorId", MonitorUtil.getStartTime("RT_FUSE_SEARCH_T1").toString(),
            "d_time", MonitorUtil.getDuration("RT_FUSE_SEARCH_T1").toString(),
            "type", "2"
        )

        // Cancelling first keeps only one upload request in flight; a cancelled request's
        // listeners are not expected to fire.
        mRequest?.cancel()

        // The file is read synchronously and sent as the "image" part along with the input.
        mRequest = Net.post(
            this,
            input,
            "image",
            FileUtils.readFile(File(filePath)),
            object : Net.SuccessListener<PigaiSubmitCorrectsearch>() {

                override fun onResponse(picFuseSearch: PigaiSubmitCorrectsearch?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(picFuseSearch),
                            this,
                            FuseSearchResultActivity.changeQuickRedirect,
                            false,
                            49892,
                            arrayOf<Class<*>>(PigaiSubmitCorrectsearch::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }

                    log(
                        "FUSE_PIC_SEARCH_LOAD_TIME",
                        "d_time", (System.currentTimeMillis() - time).toString()
                    )
                    monitorLog(
                        "APM_RT_FUSE_SEARCH_T1", "state", "response_success",
                        "monitorId", MonitorUtil.getStartTime("RT_FUSE_SEARCH_T1").toString(),
                        "d_time", MonitorUtil.getDuration("RT_FUSE_SEARCH_T1").toString(),
                        "type", "2"
                    )
                    log(
                        "FUSE_RESPONSE_RESULT_SUCCESS",
                        "from",
                        mPhotoFrom.toString(),
                        "type",
                        "2",
                        "mode",
                        "1"
                    )
                    // A null response is logged as a success and reported to the provider, but no
                    // result is rebuilt.
                    picFuseSearch?.let {
                        onResponseData(it)
                    }
                    // The provider hears of success with arithBookInfo.isShow, or 0 when either
                    // the response or arithBookInfo is null.
                    CorrectManager.getCorrectProvider()?.onSubmitCorrectSearchResult(true, picFuseSearch?.arithBookInfo?.isShow ?: 0)
                }
            }, object : Net.ErrorListener() {

                override fun onErrorResponse(netError: NetError) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(netError),
                            this,
                            FuseSearchResultActivity.changeQuickRedirect,
                            false,
                            49894,
                            arrayOf<Class<*>>(NetError::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }

                    // On failure the provider is told false with 0. Then the monitor logs, the
                    // error result is shown through onRequestError (which may raise the stored
                    // failure count), and a "refresh failed" toast appears.
                    CorrectManager.getCorrectProvider()?.onSubmitCorrectSearchResult(false, 0)
                    monitorLog(
                        "APM_RT_FUSE_SEARCH_T1", "state", "response_fail",
                        "monitorId", MonitorUtil.getStartTime("RT_FUSE_SEARCH_T1").toString(),
                        "d_time", MonitorUtil.getDuration("RT_FUSE_SEARCH_T1").toString(),
                        "type", "2"
                    )
                    onRequestError(netError)
                    ToastUtil.showToast("刷新失败")
                }
            })
    }

    /**
     * Handles the buttons of the no-answer dialog shown by the failure paths.
     */
    private val uploadDialogListener = object : FuseUploadUtil.NoAnswerDialogListener {

        override fun takePhotoAgain() {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    FuseSearchResultActivity.changeQuickRedirect,
                    false,
                    49896,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            log("KS_N20_8_2")
            // Logs the retry event, then hands control to takePhoto to start a new photo.
            takePhoto()
        }

        override fun cancel() {
        }

        override fun seeSupportType() {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    FuseSearchResultActivity.changeQuickRedirect,
                    false,
                    49895,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Uses the sid of the result currently shown, or "" when there is none, before opening
            // the supported-types web page.
            val sid = mSearchResult?.sid ?: ""
            log("KS_N20_9_2", "search_sid", sid, "pageStatus", "2", "modeType", "1")
            toSupportWeb()
        }
    }

}
