/*
 * Prepares one photographed page and submits it for search through a single shared instance.
 * addSingleModel starts a run by storing a fresh FuseSingleResult, then on a background dispatcher
 * blurCheck rotates, downsizes and rewrites the image file and keeps its bytes. Back on the main
 * thread the listener hears blurCheckListener; if preprocessing produced a usable bitmap and
 * bytes, fuseRequest uploads them. For paiPiType 11 or 12 a diagnosis request may follow before
 * the listener is told. Runs are tied together by the identity of `result`, and onRelease clears
 * it and the other shared state.
 */
package com.dradenor.fusesearch.search.model

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import com.baidu.media.NetRequest2
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.BitmapUtil
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.fusesearch.MonitorUtil
import com.dradenor.fusesearch.PhotoConfig
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.dialog.bean.MasteryRequestParams
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.monitorLog
import com.dradenor.fusesearch.net.model.v1.FuseDiagnoseInfo
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.paipi.PaiPiDataManager
import com.dradenor.fusesearch.utils.ExifUtils
import com.dradenor.fusesearch.utils.ExposeGsonUtil
import com.dradenor.fusesearch.utils.PhotoUtils
import com.dradenor.fusesearch.utils.SafeScreenUtil
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The private constructor leaves the companion's getSingleInstance as the only way to get an
 * instance.
 */
class FuseSingleDataManager private constructor() {

    /**
     * Coroutines start on the main dispatcher. addSingleModel moves the heavy work to Default and
     * comes back to Main before touching the listener.
     */
    var mMainScope: CoroutineScope = MainScope()
    /**
     * JPEG bytes read back from the rewritten file by the last successful blurCheck. fuseRequest
     * uploads them as the "image" part.
     */
    var mImgData: ByteArray? = null
    /**
     * Only the search post is kept here, so cancelRequest cannot stop the diagnosis post started
     * by requestMasteryInfo.
     */
    var mRequest: NetRequest2<*>? = null
    /**
     * The identity of this object marks the current run. Network callbacks use safe calls on it,
     * so they change nothing once onRelease has nulled it.
     */
    var result: FuseSingleResult? = null
    var listener:OnDataListener? =null

    companion object {
        private var instance: FuseSingleDataManager? = null

        @JvmStatic
        fun getSingleInstance(): FuseSingleDataManager {
            // getInstance assigns the field before returning it, so the non-null assertion holds.
            return getInstance()!!
        }

        /**
         * Creates the instance on the first call and returns the same one afterwards.
         */
        private fun getInstance(): FuseSingleDataManager? {
            if (instance == null) {
                instance = FuseSingleDataManager()
            }
            return instance
        }
    }

    /**
     * scope launch中主要包含两部分：模糊检测&页面角度调整
     *
     * Dispatcher:Dispatchers.Default
     */
    fun addSingleModel(model: FuseSingleModel) {
        // Blur checks run one at a time. Once another call or onRelease replaces `result`, this
        // coroutine skips its check and stops before notifying.
        val current = FuseSingleResult()
        result = current
        mMainScope.launch(Dispatchers.Default) {
            // Holding the manager's lock keeps blurCheck runs from overlapping, since each one
            // writes the shared mImgData and the image file.
            val blur = synchronized(this@FuseSingleDataManager) { if (result === current) blurCheck(model) else false }
            withContext(Dispatchers.Main) {
                if (result !== current) return@withContext
                // blurResult holds blurCheck's return value: true when preprocessing finished,
                // false on an exception or out-of-memory error.
                result?.blurResult = blur
                // State 1 marks preprocessing as done. Both network callbacks later set it to 2.
                result?.resultState = 1
                listener?.blurCheckListener()
                result?.let {
                    // The upload starts only if preprocessing produced a live bitmap and bytes.
                    // When blurCheck returns true without a thumbnail, mCurrentBitmap is null and
                    // no request is made.
                    if (it.blurResult && it.mCurrentBitmap != null && !it.mCurrentBitmap!!.isRecycled && !it.isImageBlur && !it.isImage && mImgData != null) {
                        fuseRequest(model)
                    }
                }
            }
        }
    }

    /**
     * Returns true once the result fields are filled. An exception logs "other_fail", a recorded
     * out-of-memory error logs "oom_error", and both return false.
     */
    private fun blurCheck(model: FuseSingleModel): Boolean {
        try {
            // Rewrites the file in place according to its EXIF orientation. A failure is only
            // logged, and processing goes on with the file as it is.
            ExifUtils.rotateImage90DegreeAndReplace(
                BaseAppManager.getApplication(),
                model.imagePath
            )
        } catch (e: Exception) {
            monitorLog("EC_FUSE_PRE_PROCESS_SDK", "state", "exif_rota_fail")
            e.printStackTrace()
        }
        var oom: OutOfMemoryError? = null
        try {
            var rotateImage: Bitmap? = null
            try {
                // The thumbnail is requested with photoWidth as both bounds, and any remaining
                // overshoot is handled by the scaling step below.
                rotateImage = BitmapUtil.getThumbnailBitmapFromFile(
                    File(model.imagePath),
                    model.photoWidth, model.photoWidth
                )
                var bmDegree=model.mDegree
                // Applies the model's extra rotation, for example 90 degrees. An out-of-memory
                // error here returns false at once and skips the "oom_error" log.
                if (bmDegree != 0) {
                    val matrix = Matrix()
                    matrix.setRotate(bmDegree.toFloat())
                    try {
                        rotateImage = PhotoUtils.getBitmapByMatrix(rotateImage, matrix, 8)
                    } catch (e: OutOfMemoryError) {
                        return false
                    }
                }
            } catch (e: OutOfMemoryError) {
                oom = e
            }
            // Set only when the thumbnail or the rotation ran out of memory. In that case control
            // falls through to the "oom_error" log below.
            if (oom == null) {
                try {
                    if (rotateImage != null) {
                        val preWidth: Int = rotateImage.getWidth()
                        val preHeight: Int = rotateImage.getHeight()
                        // Scaling runs only when a side exceeds photoWidth. With photoWidth 1000,
                        // a 1200x900 bitmap is scaled and a 900x900 one is left as is. Each
                        // dimension is clamped to at least 1 so createScaledBitmap gets a valid
                        // size.
                        if (preWidth > model.photoWidth || preHeight > model.photoWidth) {
                            val lWidth = BitmapUtil.getResizedDimension(
                                model.photoWidth, model.photoWidth,
                                preWidth, preHeight
                            )
                            val lHeight = BitmapUtil.getResizedDimension(
                                model.photoWidth, model.photoWidth,
                                preHeight, preWidth
                            )
                            rotateImage =
                                Bitmap.createScaledBitmap(rotateImage, if (lWidth > 0) lWidth else 1, if (lHeight > 0) lHeight else 1,
                                    true)
                        }
                        // Overwrites the file at imagePath with the processed JPEG. An error while
                        // closing the stream is ignored.
                        val fileOutputStream =
                            FileOutputStream(model.imagePath)
                        try {
                            rotateImage?.compress(Bitmap.CompressFormat.JPEG, PhotoConfig.PHOTO_COMPRESS_QUALITY, fileOutputStream)
                        } finally {
                            try {
                                fileOutputStream.close()
                            } catch (ignored: Exception) {
                            }
                        }
                        ExifUtils.setExifInfo(model.imagePath)
                        // Bytes are read after the file is rewritten and its EXIF set, so the
                        // upload matches the file on disk.
                        mImgData = FileUtils.readFile(
                            File(
                                model.imagePath
                            )
                        )
                    }
                    // These fields are filled even when no thumbnail was produced, and true is
                    // still returned.
                    result?.apply {
                        this.isImageBlur = false
                        this.blurValue = 0
                        this.isImage = false
                        this.mCurrentBitmap = rotateImage
                        this.imagePath = model.imagePath
                        // Copies the manager's bytes only when they are non-null.
                        this@FuseSingleDataManager.mImgData?.let {
                            this.mImgData = it
                        }
                    }
                    return true
                } catch (e: OutOfMemoryError) {
                    oom = e
                }
            }
        } catch (ignore: Exception) {
            monitorLog("EC_FUSE_PRE_PROCESS_SDK", "state", "other_fail")
            ignore.printStackTrace()
            return false
        }
        monitorLog("EC_FUSE_PRE_PROCESS_SDK", "state", "oom_error")
        oom?.printStackTrace()

        return false
    }

    /**
     * 识别图片时调用搜题接口
     */
    private fun fuseRequest(model: FuseSingleModel) {
        // 判断用户选择分析模式
        val analysisPage = PreferenceUtils.getBoolean(CommonPreference.KEY_ANALYSIS_PAGE)
        // 判断是否开启人工批改
        val humanCorrect = PreferenceUtils.getBoolean(CommonPreference.KEY_ARTIFICIAL)
        val needPigaiJson = JSONObject()
        needPigaiJson.put("analysisPage", if (analysisPage) 1 else 0)
        needPigaiJson.put("humanCorrect", if (humanCorrect) 1 else 0)
        val needPigai = needPigaiJson.toString()

        // -1 is sent when no correct provider is registered.
        var userGrade = CorrectManager.getCorrectProvider()?.userGrade ?: -1

        val correctsearchInput = PigaiSubmitCorrectsearch.Input.buildInput(
            5,
            0,
            "",
            model.mPhotoFrom,
            SafeScreenUtil.getScreenSize(),
            userGrade
        )

        // Start time for the load-time log written in onResponse.
        val responseStartTime = System.currentTimeMillis()
        log(
            "FUSE_PIC_SEARCH_REQUEST_SINGLE",
            "from", model.mPhotoFrom.toString(),
            "type", "2"
        )
        log("CORRECT_SDK_UPLOAD_START")
        monitorLog(
            "APM_RT_FUSE_SEARCH_T1",
            "state", "post",
            "monitorId", MonitorUtil.getStartTime("RT_FUSE_SEARCH_T1").toString(),
            "d_time", MonitorUtil.getDuration("RT_FUSE_SEARCH_T1").toString(),
            "type", "2"
        )
        // Posts the input together with mImgData as the "image" part. The handle is kept so
        // cancelRequest can stop it.
        mRequest = Net.post(BaseAppManager.getApplication(),
            correctsearchInput,
            "image", mImgData,
            object : Net.SuccessListener<PigaiSubmitCorrectsearch?>() {
                override fun onResponse(picFuseSearch: PigaiSubmitCorrectsearch?) {
                    CorrectManager.getCorrectProvider()?.apply {
                        // Reports success to the provider with arithBookInfo.isShow, which falls
                        // back to 0 when the response or its nested fields are null.
                        onSubmitCorrectSearchResult(true , (picFuseSearch?.arithBookInfo?.isShow?:0))
                    }
                    log(
                        "FUSE_PIC_SEARCH_LOAD_TIME",
                        "d_time", (System.currentTimeMillis() - responseStartTime).toString()
                    )
                    log("CORRECT_SDK_UPLOAD_RESULT","resultType","0")
                    monitorLog(
                        "APM_RT_FUSE_SEARCH_T1",
                        "state", "response",
                        "monitorId",
                        MonitorUtil.getStartTime("RT_FUSE_SEARCH_T1").toString(),
                        "d_time",
                        MonitorUtil.getDuration("RT_FUSE_SEARCH_T1").toString(),
                        "type", "2"
                    )
                    log("FUSE_RESPONSE_RESULT_SUCCESS",
                        "from", model.mPhotoFrom.toString(),
                        "type", "2",
                        "mode", "1")

                    // The response is stored and the state set to 2 before any listener call, so
                    // listeners can read it from result.
                    this@FuseSingleDataManager.result?.apply {
                        this.picFuseSearch = picFuseSearch
                        this.resultState = 2
                    }

                    //paipi
                    when(model.paiPiType){
                        // Diagnosis is requested only when PaiPiDataManager wants it, the response
                        // is non-null and its courseId is 2. Otherwise the listener is told at
                        // once.
                        11 ->{
                            if (PaiPiDataManager.getInstance().needDiagnosis&&picFuseSearch!=null&&picFuseSearch?.courseId==2){//需要诊断
                                requestMasteryInfo(picFuseSearch,model.paiPiType)
                            }else{
                                listener?.fuseResponseListener()
                            }
                        }
                        12 ->{
                            // Type 12 always asks for diagnosis, even with a null response.
                            // fuseResponseListener is then not called here and is left to
                            // requestMasteryInfo.
                            requestMasteryInfo(picFuseSearch,model.paiPiType)
                        }
                        else ->{
                            listener?.fuseResponseListener()
                        }
                    }

                }
            },
            object : Net.ErrorListener() {
                // Failure also ends in state 2, with the error kept in netError. The listener is
                // told before the logging below.
                override fun onErrorResponse(e: NetError?) {
                    CorrectManager.getCorrectProvider()?.apply {
                        onSubmitCorrectSearchResult(false,0)
                    }
                    this@FuseSingleDataManager.result?.apply {
                        this.netError = e
                        this.resultState = 2
                    }
                    listener?.fuseResponseListener()

                    // Stays -1 when the error or its code is missing, so the "resultType 1" log is
                    // written only for a positive error number.
                    var errorCode = -1
                    if (e != null && e.errorCode != null) {
                        errorCode = e.errorCode.errorNo
                    }
                    monitorLog(
                        "APM_RT_FUSE_SEARCH_T1",
                        "state", "response_fail",
                        "monitorId",
                        MonitorUtil.getStartTime("RT_FUSE_SEARCH_T1").toString(),
                        "d_time",
                        MonitorUtil.getDuration("RT_FUSE_SEARCH_T1").toString(),
                        "type", "2"
                    )
                    monitorLog(
                        "EC_FUSE_PRE_PROCESS_SDK",
                        "state",
                        "response_error",
                        "errorCode",
                        errorCode.toString(),
                        "from", model.mPhotoFrom.toString(),
                        "mode", "1"
                    )
                    if (errorCode > 0) {
                        log("CORRECT_SDK_UPLOAD_RESULT", "resultType", "1")
                    }
                }
            })
    }

    /**
     * Wraps the search sid, courseId, pigaiList and handwriting flag into a one-element list and
     * serializes it with Gson as the request body.
     */
    private fun requestMasteryInfo(picFuseSearch:PigaiSubmitCorrectsearch?,type:Int){
        val bean = MasteryRequestParams()
        bean.sid = picFuseSearch?.sid
        bean.courseId = picFuseSearch?.courseId?.toString()
        bean.pigaiList = picFuseSearch?.pigaiList
        // Defaults to 0 when the response or the flag is null.
        bean.isHandWring = picFuseSearch?.isHandWring?:0
        val list = arrayListOf<MasteryRequestParams>()
        list.add(bean)
        val jsonStr = ExposeGsonUtil.gson.toJson(list)
        Log.d("FuseSingleDataManager","requestMasteryInfo:jsonStr=$jsonStr")
        val requestData: FuseDiagnoseInfo.Input = FuseDiagnoseInfo.Input.buildInput(jsonStr)
        Net.post(BaseAppManager.getApplication(), requestData,
            object : Net.SuccessListener<FuseDiagnoseInfo?>() {
                override fun onResponse(t: FuseDiagnoseInfo?) {
                    Log.d("FuseSingleDataManager","requestMasteryInfo>onResponse: fuseDiagnoseInfo=$t")
                    // Only a non-null body is stored in PaiPiDataManager and passed on.
                    if (t != null) {

                        PaiPiDataManager.getInstance().addDiagnoseInfo(t)

                        // Type 12 receives the diagnosis itself. Every other type, in practice 11,
                        // gets fuseResponseListener.
                        when(type){
                            12 ->{//通知前端 数学诊断结果
                                listener?.onDiagnoseResultCall(t,picFuseSearch)
                            }
                            else ->{
                                listener?.fuseResponseListener()
                            }
                        }
                    }
                }
            },object :Net.ErrorListener(){
                override fun onErrorResponse(e: NetError?) {
                    Log.e("FuseSingleDataManager","requestMasteryInfo>onErrorResponse: e=$e")
                    // Type 12 is told about the failure through an info object with isFailed set;
                    // other types get fuseResponseListener.
                    if (type==12) {
                        var fuseDiagnoseInfo = FuseDiagnoseInfo()
                        fuseDiagnoseInfo.isFailed=true
                        listener?.onDiagnoseResultCall(fuseDiagnoseInfo,picFuseSearch)
                    } else {
                        listener?.fuseResponseListener()
                    }
                }
            })
    }

    /**
     * 取消search请求
     */
    fun cancelRequest() {
        // Cancels only the search post, and only when it is still stored.
        mRequest?.cancel()
    }

    /**
     * After this, a pending addSingleModel coroutine sees that result changed and stops. Network
     * callbacks find no result and no listener, so they update and notify nothing.
     */
    fun onRelease() {
        cancelRequest()
        mImgData = null
        result = null
        mRequest = null
        // A listener has to be set again with setDataListener before the next run.
        if (listener != null) listener=null
    }


    interface OnDataListener{
        /**
         * Called on the main thread after each run that was not superseded, whether preprocessing
         * succeeded or not.
         */
        fun blurCheckListener()
        /**
         * Called when the search fails, when it succeeds and needs no diagnosis, or after a
         * diagnosis for types other than 12.
         */
        fun fuseResponseListener()

        /**
         * paipi 数学诊断结果回调
         */
        fun onDiagnoseResultCall(fuseDiagnoseInfo:FuseDiagnoseInfo,picFuseSearch:PigaiSubmitCorrectsearch?){

        }

    }

    /**
     * Replaces any previous listener. Only one listener receives callbacks at a time.
     */
    fun setDataListener(l:OnDataListener){
        listener=l
    }
}
