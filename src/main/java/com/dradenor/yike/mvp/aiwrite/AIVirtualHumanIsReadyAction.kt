/*
 * Answers the page's "AIVirtualHumanIsReady" call with a status of 1 or 0, telling whether the
 * virtual human can be started for the current course and lesson, and reports the same status to
 * StatLogger. onAction reads the course and lesson ids from IAiWInteractActionService and checks
 * the client switch. It then looks up the preloaded courseware for that pair and builds two unzip
 * paths with getModelUnZipPath. Status becomes 1 only when both paths are non-empty directories,
 * the device check passes and an SDK config exists; only then is the speak service initialized.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache
import com.baidu.media.AppContext2
import com.baidu.media.ControllerProvider
import com.baidu.media.StatLogger
import com.baidu.media.TaggedLogger
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.people.TxPeopleConstant
import com.dradenor.yike.mvp.people.TxPeopleSpeakService
import com.dradenor.yike.mvp.plugin.common.util.MvpStat
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager
import com.dradenor.yike.mvp.util.PlayerConfigUtil
import org.json.JSONObject
import java.io.File

@FeAction(name = "AIVirtualHumanIsReady")
class AIVirtualHumanIsReadyAction: WebAction() {
    val L = TaggedLogger("tag5", true)
    /**
     * Counts only the direct entries of path, both files and folders, without recursing. A missing
     * path, a plain file or a null listing all give 0.
     */
    fun countFilesAndDirs(path: String): Int {
        val file = File(path)
        if (file.exists() && file.isDirectory) {
            return file.listFiles()?.size ?: 0
        }
        return 0
    }
    /**
     * Builds BASE_PATH/unzip/digital_human/<sourceType>/<digest> with the platform separator. For
     * example, sourceType 1001 with digest "abc" gives BASE_PATH/unzip/digital_human/1001/abc.
     */
    fun getModelUnZipPath(sourceType: Int, digest: String) : String{
        return "${LecturePathManager.BASE_PATH}${File.separator}unzip${File.separator}digital_human${File.separator}$sourceType${File.separator}$digest"
    }
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        //K81_007   {courseID, lessonID, UID, Digitalhumansupport(0不支持1支持)}
        var hasPeopleModel = 0
        val iAiWriteActionService = ControllerProvider.getInstance().getManager(
            IAiWInteractActionService::class.java
        )
        // If the service is missing, both ids fall back to 0L, and the course check below then
        // turns the feature off.
        val courseId = iAiWriteActionService?.getAiwCourseId() ?: 0L
        val lessonId = iAiWriteActionService?.getAiwLessonId() ?: 0L
        // Loads the player config once if it has not been loaded yet, so hasStopTxPeople reads
        // real values.
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue()
        }
        // 关闭数字人
        var isxiaop = PlayerConfigUtil.hasStopTxPeople(BaseAppManager.getAppId())
        // A course id of zero or less forces the switch off, so no cache lookup is made with it
        // and the status stays 0.
        if (courseId <= 0L){
            L.i("", "获取到的courseId为0")
            isxiaop = true
        }
        if (isxiaop == true) {
            L.i("", "客户端配置开关不开启数字人")
        } else {
            val peopleService = ControllerProvider.getInstance().getService(
                TxPeopleSpeakService::class.java
            )
            //数字人模型unzip地址获取
            val preloadingValue = PreloadingCache.getInstance().getValue(courseId, lessonId)
            var commonModelPath = ""
            var humanModelPath = ""
            // Scans every source of every courseware. A later item of the same type overwrites the
            // earlier path, so the last match wins. With no cache entry, both paths stay empty and
            // the checks below fail.
            if (preloadingValue != null && preloadingValue.courseWare != null) {
                for (courseInfo in preloadingValue.courseWare) {
                    for (sourceItem in courseInfo.sourceList) {
                        if (sourceItem.sourceType == 1001) {
                            commonModelPath = getModelUnZipPath(sourceItem.sourceType, sourceItem.digest)
                            L.i("", "people commonModelPath= $commonModelPath")
                        }
                        if (sourceItem.sourceType == 1002) {
                            humanModelPath = getModelUnZipPath(sourceItem.sourceType, sourceItem.digest)
                            L.i("", "people humanModelPath= $humanModelPath")
                        }
                    }
                }
            }
            //资源文件校验
            val pathCheckResult = if (commonModelPath.isNotEmpty() && File(commonModelPath).exists() && humanModelPath.isNotEmpty() && File(humanModelPath).exists()) true else false
            // Each folder must hold at least one entry. An existing but empty unzip folder still
            // fails.
            val downloadCheckResult = if (pathCheckResult == true && countFilesAndDirs(commonModelPath) > 0 && countFilesAndDirs(humanModelPath) > 0) true else false
            val sdkConfig = TxPeopleConstant.getSDKConfig()
            //设备校验
            val isTargetDevice = TxPeopleConstant.checkCanDownload(TxPeopleConstant.getDownloadConfig())
            L.i("", "people pathCheck= $pathCheckResult people downloadCheck= $downloadCheckResult  isTargetDevice= $isTargetDevice")
            // All four conditions must hold. The status is set to 1 even when peopleService is
            // null; in that case only initConfig is skipped.
            if (pathCheckResult == true && downloadCheckResult == true && isTargetDevice == true && sdkConfig != null) {
                if (peopleService != null) {
                    peopleService.initConfig(sdkConfig.appId, sdkConfig.secretKey, commonModelPath, humanModelPath)
                }
                hasPeopleModel = 1
            } else {
                hasPeopleModel = 0
            }
        }
        // This is set on every path, including when the switch is off.
        TxPeopleConstant.currentAiWriteState = true
        val resultJson = JSONObject()
        resultJson.put("status", hasPeopleModel)
        // The page receives {"status":0} or {"status":1}.
        returnCallback?.call(resultJson)
        L.i("", "HumanIsReady status$hasPeopleModel")
        // Sends the course id, lesson id, uid and the same status value that went to the page.
        StatLogger.report(
            MvpStat.K81_007,
            "courseID",
            courseId.toString(),
            "lessonID",
            lessonId.toString(),
            "UID",
            AppContext2.getInstance().uid.toString(),
            "Digitalhumansupport",
            hasPeopleModel.toString()
        )
    }

}
