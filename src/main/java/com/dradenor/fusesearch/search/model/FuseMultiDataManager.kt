/*
 * Keeps an ordered list of photo models and runs each through image preprocessing and then an
 * upload that checks the photo, with at most MAX_REQUEST jobs in flight at once. addModel appends
 * a model and calls requestNext. requestNext marks waiting models (status 0) as in progress
 * (status 1) and hands them to checkPhotoAndRequest. That method prepares the file on a background
 * dispatcher and then either finishes the model at once or posts it through request. Every success
 * or failure path sets a status, tells the listeners, frees the model's slot in mRequestArray and
 * calls requestNext again, so the queue keeps moving one job at a time.
 */
package com.dradenor.fusesearch.search.model

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import com.baidu.media.NetRequest2
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.ErrorCode
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.BitmapUtil
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.NetUtils
import com.dradenor.fusesearch.LocalErrorCode
import com.dradenor.fusesearch.PhotoConfig
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.monitorLog
import com.dradenor.fusesearch.dialog.bean.MasteryRequestParams
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.net.model.v1.FuseDiagnoseInfo
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.paipi.PaiPiDataManager
import com.dradenor.fusesearch.utils.ExifUtils
import com.dradenor.fusesearch.utils.ExposeGsonUtil
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.utils.PaperDiagnosisImageUtil
import com.dradenor.fusesearch.utils.PhotoUtils
import com.dradenor.fusesearch.utils.SafeScreenUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * A process-wide singleton: the constructor is private, and the only instance comes from the
 * companion's getMultiInstance.
 */
class FuseMultiDataManager private constructor() {
    /**
     * A model's position in this list is its index, and that index is the key used in
     * mRequestArray and passed to listeners.
     */
    private val mData: MutableList<FuseMultiModel> = ArrayList()
    /**
     * Filled only by addPicPath and emptied by clearAll.
     */
    val mBase64Str: MutableList<String> = ArrayList()
    /**
     * In-flight jobs keyed by model index. A null value holds a slot while the image is still
     * being preprocessed, and the slot's count limits how many jobs requestNext may start.
     */
    private val mRequestArray = SparseArray<NetRequest2<*>?>()
    private var mDataListeners: MutableList<OnDataListener>? = null
    /**
     * -1 means no model is given priority; any other index is started before list order in
     * requestNext.
     */
    private var mHighIndex = -1
    /**
     * Preprocessing coroutines start here, so the code after each withContext block runs back on
     * the main thread.
     */
    val mMainScope: CoroutineScope = MainScope()

    var highIndex: Int
        get() = mHighIndex
        set(mHighIndex) {
            this.mHighIndex = mHighIndex
        }

    /**
     * Counted in addModel by model.from and reset only by clearAll.
     */
    var mCameraCount = 0
    var mGalleryCount = 0
    var mOperationCode = 0
    val modelCount: Int
        get() = mData.size
    var isToResult = false
    /**
     * Set on every addModel call, so the last added model decides the mode for all later
     * preprocessing.
     */
    var mIsPaperDiagnosisMode = false
    /**
     * Prefix that turns the encoded JPEG into a data URI string in imageToBase64.
     */
    private val mImageUrlScheme = "data:image/jpeg;base64,"

    /**
     * onDataChange fires when the list changes; onRequestFinish fires once a model's job ends with
     * its final status.
     */
    interface OnDataListener {
        fun onDataChange()
        fun onRequestFinish(index: Int, model: FuseMultiModel?)
    }

    /**
     * Appends the model, updates the source counters, notifies listeners and tries to start a job.
     * Returns the new list size, which is one more than the model's index.
     */
    fun addModel(model: FuseMultiModel, isPaperDiagnosisMode: Boolean = false): Int {
        mIsPaperDiagnosisMode = isPaperDiagnosisMode
        mData.add(model)
        // A from value other than 0 or 1 is added but raises neither counter.
        when (model.from) {
            0 -> {
                mCameraCount++
            }

            1 -> {
                mGalleryCount++
            }
        }
        dispatchDataChange()
        // Does nothing if a job already holds the single slot; the model waits until that job
        // calls requestNext.
        requestNext()
        return mData.size
    }

    /**
     * Each model goes through addModel with the default mode, so this also switches
     * mIsPaperDiagnosisMode back to false.
     */
    fun addAllModel(modes: List<FuseMultiModel>): Int {
        for (m in modes) {
            addModel(m)
        }
        return mData.size
    }

    fun addDataListener(dataListener: OnDataListener) {
        if (mDataListeners == null) {
            mDataListeners = ArrayList()
        }
        val listeners = mDataListeners
        // Adding the same listener twice has no effect.
        if (listeners != null && !listeners.contains(dataListener)) {
            mDataListeners?.add(dataListener)
        }
    }

    private fun dispatchDataChange() {
        if (mDataListeners != null) {
            for (l in mDataListeners!!) {
                l.onDataChange()
            }
        }
    }

    private fun dispatchRequestFinish(index:Int,model: FuseMultiModel?) {
        if (mDataListeners != null) {
            for (l in mDataListeners!!) {
                l.onRequestFinish(index,model)
            }
        }
    }

    fun removeDataListener(dataListener: OnDataListener?) {
        if (dataListener == null) {
            return
        }
        mDataListeners?.remove(dataListener)
    }

    /**
     * Cancels pending uploads and resets every counter, flag and list back to a fresh state.
     */
    fun clearAll() {
        // Null placeholders for jobs still in preprocessing are skipped by the safe call; their
        // coroutines are not cancelled here.
        if (mRequestArray.size() > 0) {
            val indexSize = mRequestArray.size()
            for (i in 0 until indexSize) {
                val uo = mRequestArray.valueAt(i)
                uo?.cancel()
            }
        }
        mCameraCount = 0
        mGalleryCount = 0
        isToResult = false
        mIsPaperDiagnosisMode = false
        highIndex = -1
        mData.clear()
        mBase64Str.clear()
        mRequestArray.clear()
        // Listeners get one last change notice for the emptied list before they are all dropped.
        dispatchDataChange()
        mDataListeners?.clear()
        // 移除图片分析的结果
        PaperDiagnosisImageUtil.resetResults()
    }

    /**
     * A null path is ignored.
     */
    fun addPicPath(path: String?) {
        path?.let {
            mBase64Str.add(it)
        }
    }

    /**
     * Any index outside the list, such as -1, gives null instead of throwing.
     */
    fun getModel(index: Int): FuseMultiModel? {
        return if (index < 0 || index >= mData.size) {
            null
        } else mData[index]
    }

    fun isEmpty(): Boolean {
        return mData.isEmpty()
    }

    // 判断是否全部读完了
    fun isAllModelRead(): Boolean {
        // An empty list counts as all read.
        val size = mData.size
        for (i in 0 until size) {
            if (!mData[i].isReaded) return false
        }
        return true
    }

    /**
     * Models already at status 2 are left alone. Other models are posted directly, without the
     * image preprocessing that requestNext runs, and without checking the MAX_REQUEST limit.
     */
    fun request(index: Int) {
        val model = getModel(index)
        if (model != null) {
            if (model.status == 2) {
                return
            }
            model.status = 1
            request(index, model)
        }
    }

    /**
     * Prepares the image file in the background and then sends the model to its final status or to
     * the upload.
     */
    private fun checkPhotoAndRequest(index: Int, model: FuseMultiModel) {
        // Callers set status 1 just before calling, so the slot is claimed at once and a
        // requestNext call in the same pass sees it as taken.
        if(model.status==1){
            // 请求的占位
            mRequestArray.put(index,null)
        }
        log("CAMERA_MULTI_PHOTO_CHECK")
        mMainScope.launch {
            var processIsfail = false
            var needCompress = false
            val vw = PhotoConfig.MAX_ORAL_UPLAOD_IMAGE_WIDTH
            // 后台预处理图片：旋转、缩放、压缩后写回原文件
            val flag: Boolean = withContext(Dispatchers.Default) {
                try {
                    val filePath = model.path
                    // A failed EXIF rotation is logged and preprocessing goes on with the file as
                    // it is.
                    try {
                        ExifUtils.rotateImage90DegreeAndReplace(
                            BaseAppManager.getApplication(),
                            filePath
                        )
                    } catch (e: Exception) {
                        monitorLog("EC_FUSE_PRE_PROCESS_SDK", "state", "exif_rota_fail")
                        e.printStackTrace()
                    }
                    // Decodes the file bounded by vw in both directions, so later steps work on a
                    // small bitmap.
                    var bitmap: Bitmap? = BitmapUtil.getThumbnailBitmapFromFile(
                        File(filePath), vw, vw
                    )
                    val degree = model.degree
                    // Applies the model's own extra rotation on top of the EXIF correction.
                    if (degree != 0) {
                        val matrix = Matrix()
                        matrix.setRotate(degree.toFloat())
                        // Running out of memory during the rotation ends preprocessing with false,
                        // which leads to status -1.
                        try {
                            bitmap = PhotoUtils.getBitmapByMatrix(bitmap, matrix, 8)
                        } catch (e: OutOfMemoryError) {
                            return@withContext false
                        }
                    }
                    if (bitmap != null) {
                        val width = bitmap.width
                        val height = bitmap.height
                        // The longer side is brought down to vw. For example, with vw at 1000, a
                        // 2000x1000 bitmap should come out near 1000x500, depending on
                        // getResizedDimension.
                        if (width > vw || height > vw) {
                            val dstWidth = BitmapUtil.getResizedDimension(vw, vw, width, height)
                            val dstHeight = BitmapUtil.getResizedDimension(vw, vw, height, width)
                            // A side that rounds to 0 or less is raised to 1, because
                            // createScaledBitmap needs sizes greater than zero.
                            bitmap = Bitmap.createScaledBitmap(
                                bitmap,
                                if (dstWidth <= 0) 1 else dstWidth,
                                if (dstHeight <= 0) 1 else dstHeight,
                                true
                            )
                        }
                        // The processed JPEG replaces the original file, so the upload later reads
                        // these bytes.
                        val fileOutputStream = FileOutputStream(filePath)
                        try {
                            bitmap?.compress(
                                Bitmap.CompressFormat.JPEG,
                                PhotoConfig.PHOTO_COMPRESS_QUALITY,
                                fileOutputStream
                            )
                            // In paper diagnosis mode the file is also encoded and handed to
                            // PaperDiagnosisImageUtil's handler.
                            if (mIsPaperDiagnosisMode) {
                                imageToBase64(filePath)
                            }
                        } finally {
                            try {
                                fileOutputStream.close()
                            } catch (e: Exception) {

                            }
                        }
                        // Runs after the stream is closed, on the rewritten file.
                        ExifUtils.setExifInfo(filePath)
                    }
                    return@withContext true
                } catch (e: java.lang.OutOfMemoryError) {
                    monitorLog("EC_FUSE_PRE_PROCESS_SDK", "state", "oom_error")
                    e.printStackTrace()
                } catch (e: Exception) {
                    monitorLog("EC_FUSE_PRE_PROCESS_SDK", "state", "other_fail")
                    e.printStackTrace()
                }
                // Reached only after a caught error; an OOM or any other exception gives false.
                false
            }
            // Back on the main thread; each branch that ends the job frees the slot and calls
            // requestNext, so the queue keeps moving.
            if (flag) {
                if(processIsfail){
                    model.status = -100
                    handleResult(index, model)
                    removeRequest(index)
                    requestNext()
                    if (model.optimize) {
                        log("FUSE_NEW_HANDLE_NO_RESULT", "from", "2", "eCode", "-190")
                    }
                }else if (needCompress){
                    model.status = -101
                    handleResult(index, model)
                    removeRequest(index)
                    requestNext()
                    if (model.optimize) {
                        log("FUSE_NEW_HANDLE_NO_RESULT", "from", "2", "eCode", "-290")
                    }
                } else {
                    // 错题诊断模式 不需要走搜题逻辑 直接处理结果逻辑
                    if(mIsPaperDiagnosisMode){
                        // In paper diagnosis mode the model is marked done without a search, and
                        // handleResult is not called, so listeners get no onRequestFinish here.
                        model.status = 2
                        removeRequest(index)
                        requestNext()
                    }
                    // If clearAll emptied the list while preprocessing ran, the upload is skipped.
                    if (!mIsPaperDiagnosisMode && !isEmpty()) {
                        request(index,model)
                    }
                }
            } else {
                // Preprocessing failed, so the model ends at status -1 and the next waiting model
                // starts.
                model.status = -1
                handleResult(index, model)
                removeRequest(index)
                requestNext()
            }
        }
    }

    /**
     * Starts as many waiting models as free slots allow, giving highIndex first place. For
     * example, with MAX_REQUEST 1 and no jobs in flight, maxAmount is 1, and exactly one model is
     * started before the method returns.
     */
    internal fun requestNext() {
        val size = mRequestArray.size()
        var maxAmount = MAX_REQUEST - size
        if(maxAmount<=0)return
        // highIndex is used only if it still points inside the list and its model is still
        // waiting.
        if (highIndex != -1 && highIndex < mData.size) {
            val model = getModel(highIndex)
            if (model != null && model.status == 0) {
                model.status = 1
                // checkPhotoAndRequest 图片业务类处理好以后去请求
                // 图片预处理
                checkPhotoAndRequest(highIndex, model)
                // size was read before the placeholder was added, so one slot is subtracted by
                // hand. With size 0 this gives 1 - 1 - 0 = 0, and the loop below is skipped.
                maxAmount = MAX_REQUEST - 1 - size
            }
        }
        if(maxAmount<=0)return
        // Models are taken in list order; any that are not at status 0 are passed over.
        for (i in mData.indices) {
            val model = mData[i]
            if (model.status == 0) {
                model.status = 1
                checkPhotoAndRequest(i, model)
                maxAmount--
                if (maxAmount <= 0) {
                    return
                }
            }
        }
    }

    internal fun removeRequest(key: Int) {
        mRequestArray.remove(key)
    }

    /**
     * Reports a finished model to every listener.
     */
    internal fun handleResult(index:Int,model: FuseMultiModel) {
        dispatchRequestFinish(index,model)
    }

    /**
     * Posts the prepared image and turns the response into the model's final status and search
     * result.
     */
    private fun request(index: Int, model: FuseMultiModel) {
        log("FUSE_PIC_SEARCH_REQUEST_MULTI", "from", model.from.toString(),
            "type", "2")
        try {
            val picFile =  File(model.path)
            // A missing file or no network ends the job at status -2 before anything is sent.
            if (!picFile.exists() || !NetUtils.isNetworkConnected()) {
                model.status = -2
                handleResult(index, model)
                removeRequest(index)
                requestNext()
                return
            }
            // Without a correct provider, -1 is sent as the grade.
            val curGrade: Int = CorrectManager.getCorrectProvider()?.userGrade ?: -1
            val input = PigaiSubmitCorrectsearch.Input.buildInput(
                5,
                1,
                "",
                model.from,
                SafeScreenUtil.getScreenSize(),
                curGrade
            )
            // The whole file is read into memory and sent as the image field.
            val fileData = FileUtils.readFile(picFile)
            val startTime = System.currentTimeMillis()
            log("CORRECT_SDK_UPLOAD_START")
            val uo = Net.post(BaseAppManager.getApplication(), input, "image", fileData,
                object : Net.SuccessListener<PigaiSubmitCorrectsearch?>() {
                    override fun onResponse(response: PigaiSubmitCorrectsearch?) {
                        val endTime = System.currentTimeMillis()
                        log("FUSE_PIC_SEARCH_LOAD_TIME", "d_time",
                            (endTime - startTime).toString())
                        log("CORRECT_SDK_UPLOAD_RESULT", "resultType", "0")
                        // Only a response with a non-empty pigaiList counts as a result; a null
                        // response or an empty list ends at status -10.
                        if (response?.pigaiList != null && response.pigaiList.isNotEmpty()) {
                            // 拿到的结果给到 CorrectManager
                            val correctProvider = CorrectManager.getCorrectProvider()
                            if (correctProvider != null) {
                                correctProvider.onSubmitCorrectSearchResult(true,
                                    if (response.arithBookInfo == null) 0 else response.arithBookInfo.isShow)
                            }
                            // 过滤公式的区域
                            val expAreaItems = ArrayList<FuseSearchResult.ExpAreasItem>()
                            // Items whose style FuseAreaUtil does not support are dropped; the
                            // rest are converted to ExpAreasItem.
                            for (item in response.pigaiList) {
                                if (FuseAreaUtil.isSupportStyle(item.style)) {
                                    expAreaItems.add(FuseAreaUtil.transMergeQuestion(item))
                                }
                            }
                            // 结果的统计结果
                            val ri = FuseSearchResult.Companion.FuseResultStatisticsInfo().apply {
                                correctNum = response.statisticsInfo.correctNum
                                correctRate = response.statisticsInfo.correctRate
                                errorNum = response.statisticsInfo.errorNum
                                isShow = response.statisticsInfo.isShow
                            }
                            // Combines the response's image info, statistics and kept areas with
                            // the local path into the model's search result.
                            val fyResult = FuseSearchResult.buildSuccessResult(
                                response.sid,
                                model.path,
                                response.imageInfo.url,
                                response.imageInfo.width,
                                response.imageInfo.height,
                                response.rotateAngle,
                                ri,
                                expAreaItems,
                                response.titlebarContent,
                                response.arithBookInfo?.isShow,
                                response.npsInfo.isShow,
                                response.npsInfo.location,
                                response.isHandWring
                            )
                            // Fixed titles replace the ones given by buildSuccessResult.
                            fyResult.titlebarContent = "检查完成"
                            fyResult.subtitlebarContent = "点击方框内题目查看解答详情"
                            model.searchResult = fyResult
                            // Status 2 marks success, and the public request(index) then refuses
                            // to post this model again.
                            model.status = 2
                            handleResult(index, model)
                            // 处理错题诊疗
                            if (PaiPiDataManager.instance.needDiagnosis
                                && response.courseId == 2) {
                                // The follow-up diagnosis request runs on its own and does not
                                // hold the slot.
                                requestMasteryInfo(response)
                            }
                            log(
                                "FUSE_RESPONSE_RESULT_SUCCESS",
                                "from",
                                model.from.toString(),
                                "type",
                                "2",
                                "mode",
                                "2"
                            )
                        } else {
                            model.status = -10
                            handleResult(index, model)
                            monitorLog("EC_FUSE_PRE_PROCESS_SDK", "state", "response_empty",
                                "from", model.from.toString(), "mode", "2")
                        }
                        // Runs for both a result and an empty response, so the slot is always
                        // freed on success.
                        removeRequest(index)
                        requestNext()
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        // Every error reports failure to the correct provider before the status is
                        // chosen.
                        val correctProvider = CorrectManager.getCorrectProvider()
                        correctProvider?.onSubmitCorrectSearchResult(false, 0)
                        val errorCode: ErrorCode? = error?.getErrorCode()
                        // Network-type and upload-type codes map to -3, while no-answer and OCR
                        // failure map to -10.
                        val isNetError = errorCode == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION || errorCode == ErrorCode.CLIENT_TIMEOUT_EXCEPTION || errorCode == LocalErrorCode.PIC_OCR_EVALUATE_ERROR || errorCode == LocalErrorCode.IMG_UPLOAD_ERROR
                        val isNoResult = errorCode == LocalErrorCode.PIC_SEARCH_NOANSWER
                        val isOcrError = isNoResult || errorCode == LocalErrorCode.PIC_OCR_FAILED
                        if (isNetError) {
                            model.status = -3
                        } else if (isOcrError) {
                            model.status = -10
                        } else {
                            // Any other code is decided by its sign. For example, errorNo -5 gives
                            // -3, while 7, or a null error read as 0, gives -1.
                            model.status = if ((errorCode?.errorNo ?: 0) < 0) {
                                -3
                            } else {
                                -1
                            }
                        }
                        if (model.optimize) {
                            log("FUSE_NEW_HANDLE_NO_RESULT", "from", "2", "eCode",
                                (errorCode?.errorNo ?: 0).toString())
                        }
                        handleResult(index, model)
                        removeRequest(index)
                        requestNext()
                        monitorLog("EC_FUSE_PRE_PROCESS_SDK", "state", "response_error",
                            "errorCode", ((errorCode?.errorNo ?: -1)).toString(), "from", model.from.toString(),
                            "mode", "2")
                        // resultType: 0:成功,有结果 1:失败
                        if (errorCode != null && errorCode.errorNo > 0) {
                            // resultType 1 is logged only for positive error numbers.
                            log("CORRECT_SDK_UPLOAD_RESULT", "resultType", "1")
                        }
                    }
                })
            // Replaces the null placeholder with the live request so that clearAll can cancel it.
            // It is skipped if the status has already moved away from 1.
            if(model.status == 1){
                mRequestArray.put(index, uo)
            }
        } catch (oom: OutOfMemoryError) {
            // Out of memory while reading or posting the file is caught here and only printed.
            oom.printStackTrace()
        }
    }

    /**
     * Sends the file to PaperDiagnosisImageUtil's handler as a base64 JPEG data URI.
     */
    private fun imageToBase64(path: String) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        var data: ByteArray?
        var result: String? = null
        var b: FileInputStream? = null
        try {
            b = FileInputStream(path)
            // The buffer is sized from available(), and a single read fills it.
            data = ByteArray(b.available())
            b.read(data)
            result = Base64.encodeToString(data, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            result = null
        } finally {
            try {
                b?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val message = Message.obtain()
        // The what value is kept as it is; PaperDiagnosisImageUtil's handler is the side that
        // reads it.
        message.what = 65552
        // If encoding failed, the message still goes out, with convertFail placed before the bare
        // prefix.
        message.obj = if (result == null) "convertFail$mImageUrlScheme" else mImageUrlScheme + result
        PaperDiagnosisImageUtil.getHandler().sendMessage(message)
    }

    // 获取错题诊断 信息
    private fun requestMasteryInfo(picFuseSearch: PigaiSubmitCorrectsearch?) {
        // A null response gives null fields, and a null isHandWring is sent as 0.
        val masteryRequestParams = MasteryRequestParams().apply {
            sid = picFuseSearch?.sid
            courseId = picFuseSearch?.courseId?.toString()
            pigaiList = picFuseSearch?.pigaiList
            isHandWring = if (picFuseSearch?.isHandWring == null) 0 else picFuseSearch.isHandWring
        }
        val paramsList: MutableList<MasteryRequestParams> = ArrayList()
        paramsList.add(masteryRequestParams)
        // The server takes a JSON array, so the single parameter object is wrapped in a list.
        val input =FuseDiagnoseInfo.Input.buildInput(ExposeGsonUtil.gson.toJson(paramsList))
        Net.post(BaseAppManager.getApplication(),
            input,
            object : Net.SuccessListener<FuseDiagnoseInfo?>() {
                override fun onResponse(fuseDiagnoseInfo: FuseDiagnoseInfo?) {
                    Log.d("FuseSingleDataManager", "requestMasteryInfo>onResponse: fuseDiagnoseInfo=$fuseDiagnoseInfo")
                    if (fuseDiagnoseInfo != null) {
                        // Only a non-null response is stored; errors are only logged.
                        PaiPiDataManager.instance.addDiagnoseInfo(fuseDiagnoseInfo)
                    }
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError?) {
                    Log.e("FuseSingleDataManager", "requestMasteryInfo>onErrorResponse: e=$e")
                }
            })
    }


    companion object {
        /**
         * Allows only one preprocessing or upload job at a time.
         */
        private const val MAX_REQUEST = 1
        /**
         * The getter builds a new instance whenever the field is null, so reads never return null.
         */
        private var instance: FuseMultiDataManager? = null
            get() {
                if (field == null) {
                    field = FuseMultiDataManager()
                }
                return field
            }

        /**
         * The non-null assertion holds because the lazy getter has already filled the field.
         */
        @JvmStatic
        fun getMultiInstance(): FuseMultiDataManager {
            return instance!!
        }

        /**
         * Clears all state and drops the instance, so the next getMultiInstance call creates a
         * fresh one.
         */
        @JvmStatic
        fun release() {
            instance!!.clearAll()
            instance = null
        }
    }
}
