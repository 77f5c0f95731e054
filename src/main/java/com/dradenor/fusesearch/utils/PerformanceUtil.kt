/*
 * Holds camera and photo performance data in mutable static fields and reports them as CAMERA_PERF
 * statistics events. Callers set the begin and end stamps of three camera phases and of a photo,
 * and set the open state through setCameraOpenInfo. They then call postCameraOpenData or
 * postPhotoData, which turn each stamp pair into an elapsed time, log it and send it with the
 * device brand. The values persist between reports until they are overwritten. A separate group of
 * photo, interlocution and user stamps and flags is cleared by initPerfData, which also runs when
 * the object is first loaded.
 */
package com.dradenor.fusesearch.utils

import android.os.Build
import com.baidu.homework.common.log.CommonLog
import com.baidu.homework.common.statistics.StatisticsBase

object PerformanceUtil {

    private val TAG = "PerfDebug"
    /**
     * All debug output in this object goes through this tag.
     */
    private val log: CommonLog = CommonLog.getLog(TAG)

    /**
     * 相机sdk相关性能数据
     */
    @JvmStatic
    var cameraOpenState = 0
    /**
     * cameraOpenState, this field and cameraExtraInfo are sent as they are, and setCameraOpenInfo
     * overwrites all three together.
     */
    @JvmStatic
    var cameraErrorType = 0
    @JvmStatic
    var cameraExtraInfo = 0

    /**
     * 相机sdk 初始化开始时间
     */
    @JvmStatic
    var cameraOpenT1Begin = 0L
    /**
     * 相机sdk 初始化结束时间
     */
    @JvmStatic
    var cameraOpenT1End = 0L

    /**
     * 相机sdk 打开开始时间
     */
    @JvmStatic
    var cameraOpenT2Begin = 0L
    /**
     * 相机sdk 打开结束时间
     */
    @JvmStatic
    var cameraOpenT2End = 0L

    /**
     * 相机sdk 预览开始时间
     */
    @JvmStatic
    var cameraOpenT3Begin = 0L
    /**
     * 相机sdk 预览结束时间
     */
    @JvmStatic
    var cameraOpenT3End = 0L

    // 相机性能相关
    private const val CAMERA_MAX_DURATION = 30 * 1000
    /**
     * These are the field keys of the camera-open event, and postCameraOpenData sends every one of
     * them.
     */
    private const val FIELD_CAMERA_TYPE = "cameraType"
    private const val FIELD_CAMERA_FUNC = "cameraFunc"
    private const val FIELD_CAMERA_OPEN_COST = "cameraOpenCost"
    private const val FIELD_CAMERA_PREVIEW_COST = "cameraPreviewCost"
    private const val FIELD_CAMERA_STATE = "cameraState"
    private const val FIELD_CAMERA_ERROR_TYPE = "cameraErrorType"
    private const val FIELD_CAMERA_EXTRA_INFO = "cameraExtraInfo"
    private const val FIELD_CAMERA_DEVICE_BRAND = "cameraDeviceBrand"

    /**
     * 拍照开始时间
     */
    @JvmStatic
    var photoBegin = 0L

    /**
     * 拍照结束时间
     */
    @JvmStatic
    var photoEnd = 0L

    /**
     * These keys are for the photo event only, and postPhotoData sends them together with the
     * type, function and brand keys.
     */
    private const val FIELD_PHOTO_COST = "photoCost"
    private const val FIELD_PHOTO_STATE = "photoState"

    /**
     * cameraFunc is sent with both kinds of event, so it must be set before either post call.
     */
    @JvmStatic
    var cameraFunc = 0

    // 公共性能相关性能统计
    internal var photoStartTimestamp = 0L
    internal var photoEndTimestamp = 0L
    internal var photoLayoutFlag = false
    internal var photoExerciseDataFlag = false
    internal var photoBannerDataFlag = false
    internal var photoPerfPostFlag = false

    internal var interlocutionStartTimestamp = 0L
    internal var interlocutionEndTimestamp = 0L
    internal var interlocutionMainLayoutFlag = false
    internal var interlocutionSubLayoutFlag = false
    internal var interlocutionRecommandFlag = false
    internal var interlocutionExpertGroupFlag = false
    internal var interlocutionHotTopicFlag = false
    internal var interlocutionPerfPostFlag = false

    internal var userStartTimestamp = 0L
    internal var userEndTimestamp = 0L
    internal var userLayoutFlag = false
    internal var userInfoFlag = false
    internal var userAdxFlag = false

    /**
     * Runs once on the first access to the object, so the grouped stamps and flags start out
     * cleared.
     */
    init {
        initPerfData()
    }

    @JvmStatic
    fun initPerfData() {
        photoStartTimestamp = 0L
        photoEndTimestamp = 0L
        photoLayoutFlag = false
        photoExerciseDataFlag = false
        photoBannerDataFlag = false
        photoPerfPostFlag = false

        interlocutionStartTimestamp = 0L
        interlocutionEndTimestamp = 0L
        interlocutionMainLayoutFlag = false
        interlocutionSubLayoutFlag = false
        interlocutionRecommandFlag = false
        interlocutionExpertGroupFlag = false
        interlocutionHotTopicFlag = false
        interlocutionPerfPostFlag = false

        userStartTimestamp = 0L
        userEndTimestamp = 0L
        userLayoutFlag = false
        userInfoFlag = false
        userAdxFlag = false
    }

    /**
     * Each phase counts only when its begin stamp is positive and its gap lies strictly between 0
     * and CAMERA_MAX_DURATION (30000). For example, begin 1000 and end 1450 give 450, while an
     * unset begin, an end before the begin, or a gap of 40000 gives 0.
     */
    @JvmStatic
    fun postCameraOpenData() {
        // 相机初始化耗时
        val openT1Elapse = if (cameraOpenT1Begin > 0 &&
            cameraOpenT1End - cameraOpenT1Begin > 0 &&
            cameraOpenT1End - cameraOpenT1Begin < CAMERA_MAX_DURATION
        ) {
            cameraOpenT1End - cameraOpenT1Begin
        } else {
            // A rejected phase adds 0 instead of suppressing the event, so the reported cost can
            // cover fewer phases.
            0L
        }
        // 相机打开耗时
        val openT2Elapse = if (cameraOpenT2Begin > 0 &&
            cameraOpenT2End - cameraOpenT2Begin > 0 &&
            cameraOpenT2End - cameraOpenT2Begin < CAMERA_MAX_DURATION
        ) {
            cameraOpenT2End - cameraOpenT2Begin
        } else {
            0L
        }
        // 相机预览耗时
        val openT3Elapse = if (cameraOpenT3Begin > 0 &&
            cameraOpenT3End - cameraOpenT3Begin > 0 &&
            cameraOpenT3End - cameraOpenT3Begin < CAMERA_MAX_DURATION
        ) {
            cameraOpenT3End - cameraOpenT3Begin
        } else {
            0L
        }
        // These snapshots feed only the log line, and the event call reads the fields again.
        val cFunc = cameraFunc
        val cState = cameraOpenState
        val cErrorType = cameraErrorType
        val cExtraInfo = cameraExtraInfo
        val cBrand = Build.BRAND

        log.d("cameraFunc=$cFunc, cameraOpenT1Elapse=$openT1Elapse, cameraOpenT2Elapse=$openT2Elapse, cameraOpenT3Elapse=$openT3Elapse, cameraOpenState=$cState, cameraErrorType=$cErrorType, cameraExtraInfo=$cExtraInfo, cameraDeviceBrand=$cBrand")

        // The open cost is the sum of the first two phases (for example, 120 + 330 = 450), and the
        // preview cost is the third phase alone. Type "1" marks this report and "2" marks the
        // photo report.
        StatisticsBase.onNlogStatEvent(
            "CAMERA_PERF",
            FIELD_CAMERA_TYPE, "1",
            FIELD_CAMERA_FUNC, cameraFunc.toString(),
            FIELD_CAMERA_OPEN_COST, "${openT1Elapse + openT2Elapse}",
            FIELD_CAMERA_PREVIEW_COST, "$openT3Elapse",
            FIELD_CAMERA_STATE, cameraOpenState.toString(),
            FIELD_CAMERA_ERROR_TYPE, cameraErrorType.toString(),
            FIELD_CAMERA_EXTRA_INFO, cameraExtraInfo.toString(),
            FIELD_CAMERA_DEVICE_BRAND, cBrand
        )
    }

    /**
     * Any positive gap counts, with no upper bound. A zero or negative gap reports cost 0 with
     * photoState "0", and any other gap reports photoState "1".
     */
    @JvmStatic
    fun postPhotoData() {
        // 拍照耗时
        val photoElapse = if (photoEnd - photoBegin > 0) {
            photoEnd - photoBegin
        } else {
            0L
        }
        log.d("cameraFunc=$cameraFunc, photoElapse=$photoElapse")
        val cBrand = Build.BRAND

        StatisticsBase.onNlogStatEvent(
            "CAMERA_PERF",
            FIELD_CAMERA_TYPE, "2",
            FIELD_CAMERA_FUNC, cameraFunc.toString(),
            FIELD_PHOTO_STATE, if (photoElapse > 0) "1" else "0",
            FIELD_PHOTO_COST, photoElapse.toString(),
            FIELD_CAMERA_DEVICE_BRAND, cBrand
        )
    }

    @JvmStatic
    fun setCameraOpenInfo(state: Int, errorType: Int, extraInfo: Int) {
        // All three values stay in place for later postCameraOpenData calls until they are set
        // again.
        cameraOpenState = state
        cameraErrorType = errorType
        cameraExtraInfo = extraInfo
    }
}
