/*
 * Gathers shared values and helpers: fit-mode codes, playback event codes, a logger and an
 * AI-write flag. The config string under ConfigKey2.virtualHumanConfig is read twice. Once it is
 * parsed by Gson into DownloadConfig, which checkCanDownload tests against free disk space, SDK
 * level, RAM and device model. Once it is read as raw JSON to take appId and secretKey for this
 * app's package. Model paths are built by PathConcatHelper from MODEL_DIR, resource type and
 * digest, and paths are kept in DebugSwitches under a key made from the path type and resource
 * type.
 */
package com.dradenor.yike.mvp.people

import android.os.Build
import com.baidu.homework.base.BaseAppManager
import com.baidu.media.AppContext2
import com.baidu.media.ConfigKey2
import com.baidu.media.ConfigStore2
import com.baidu.media.DebugSwitches
import com.baidu.media.DeviceTypeHelper
import com.baidu.media.GsonHolder
import com.baidu.media.StorageUtils
import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper
import org.json.JSONObject
import java.util.Locale

class TxPeopleConstant {

    companion object {

        val humanTypeFill = 0 // 填充
        val humanTypeFit = 1 // 适应
        val humanTypeStretch = 2 // 拉伸

        val log by lazy { TaggedLogger("aiSpeechHuman", true) }

        /**
         * Private, so it is read and written only through currentAiWriteState.
         */
        private var isInAIWriteQuestion = false

        var currentAiWriteState : Boolean
        get() { return isInAIWriteQuestion }
        set(value) {isInAIWriteQuestion = value }

        /**
         * Playback event codes from 10001 to 10005, one value for each event.
         */
        val allStartPlay = 10001
        val allEndPlay = 10002
        val onceAppendStartPlay = 10003
        val onceAppendEndPlay = 10004
        val peopleFirstFrame = 10005

        const val MODEL_DIR = "digital_human"

        /**
         * 获取下载配置信息
         */
        fun getDownloadConfig(): DownloadConfig? {
            // If parsing throws, the exception is printed and the method returns null.
            val configJson = ConfigStore2.getString(ConfigKey2.virtualHumanConfig)
            return try {
                return GsonHolder.getGson().fromJson(configJson, DownloadConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * 检查配置文件的某些参数是否可用
         */
        fun checkCanDownload(config: DownloadConfig?): Boolean {
            if (config == null) {
                log.e("checkConfig", "parse config error: config empty")
                return false
            }
            // 磁盘空间不足500M 不下载
            val availableSpace = StorageUtils.getAvailableSpace(AppContext2.getApplication().getExternalFilesDir(null)?.absolutePath)
            // 500 * 1024 * 1024 = 524,288,000 fits in an Int, so the product does not overflow
            // before toLong.
            val fiveHundredM = (500 * 1024 * 1024).toLong()
            if (availableSpace < fiveHundredM) {
                log.e("checkConfig", "availableSpace($availableSpace) is less than 500M")
                return false
            }
            // 不支持的系统版本 不下载
            val sdkVersion = Build.VERSION.SDK_INT
            val ram = DeviceTypeHelper.getTotalMemory(AppContext2.getApplication())
            val model = Build.MODEL
            // The match is a case-insensitive substring test, so model "SM-X700" matches the entry
            // "sm-x7". The value is null when androidDevice or modelList is null, and false when
            // the list is empty.
            val isModelSupport = config.androidDevice?.modelList?.any { model.uppercase(Locale.ROOT).contains(it.uppercase(Locale.ROOT)) }
            // A missing sysVersion or memorySize counts as 0 and always passes, but a null or
            // false model match still rejects. For example, sysVersion 26 on SDK 25 fails.
            if (sdkVersion < (config.androidDevice?.sysVersion ?: 0) || ram < (config.androidDevice?.memorySize ?: 0L) || isModelSupport != true) {
                log.e("checkConfig", "device not support sdk: $sdkVersion, ram: $ram, model: $model")
                return false
            }
            return true
        }

        /**
         *  获得存储指定类型文件的地址
         */
        fun getPathFromLocal(saveType: PathType, resType: Int): String {
            // Both methods build the key as saveType.value + resType, so a pair saved by
            // savePathToLocal is read back here. An absent entry gives an empty string, not null.
            return DebugSwitches.getString(saveType.value + resType) ?: ""
        }

        fun savePathToLocal(saveType: PathType, resType: Int, filePath: String) {
            log.e("savePathToLocal", "saveType: $saveType, resType: $resType, filePath: $filePath")
            DebugSwitches.putString(saveType.value + resType, filePath)
        }

        /**
         * These steps match getModelDownPath except that addParentPath gets false here and true
         * there.
         */
        fun getModelUnZipPath(source: Resource): String {
            return PathConcatHelper().apply {
                addParentPath(false)
                addSubPathTag(MODEL_DIR)
                addResourceType(source.sourceType)
                addResourceDigest(source.digest)
                checkExist()
            }.getTotalPath()
        }

        fun getModelDownPath(source: Resource): String {
            return PathConcatHelper().apply {
                addParentPath(true)
                addSubPathTag(MODEL_DIR)
                addResourceType(source.sourceType)
                addResourceDigest(source.digest)
                checkExist()
            }.getTotalPath()
        }

        fun getSDKConfig(): TxSdkConfig? {
            val configJson = ConfigStore2.getString(ConfigKey2.virtualHumanConfig)
            // A missing string returns early. Bad JSON or a non-string appId or secretKey throws
            // and is caught below.
            if (configJson == null) {
                log.e("getSDKConfig", "parse config error: config empty")
                return null
            }
            try {
                val json = JSONObject(configJson)
                // The lookup goes from sdkLicence to the object keyed by this app's package name.
                // If either level is missing, the method returns null.
                if (json.has("sdkLicence")) {
                    val sdkLicence = json.getJSONObject("sdkLicence")
                    val packageName = BaseAppManager.getApplication().packageName
                    if (sdkLicence.has(packageName)) {
                        val sdkConfig = sdkLicence.getJSONObject(packageName)
                        val appId = sdkConfig.getString("appId")
                        val secretKey = sdkConfig.getString("secretKey")
                        return TxSdkConfig(appId, secretKey)
                    }
                }
            } catch (e: Exception) {
                log.e("getSDKConfig", e)
            }
            return null
        }
    }
}
