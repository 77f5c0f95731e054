/*
 * Builds the input for an ad exchange request by merging device and system facts, app-wide common
 * data from the router, and per-slot values from an AdRequestSlot2. createInput returns null when
 * no common data exists. Otherwise it passes one long positional argument list to
 * AdxAdExchange2.Input.buildInput, and many of those slots get fixed empty strings or zeros. Slot
 * overrides take precedence over common data for grade and user id. Position ids are joined into
 * one comma-separated string by generatePosIdStr.
 */
package com.dradenor.imp.module.util

import android.os.Build
import android.text.TextUtils
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.utils.DeviceHelper
import com.baidu.homework.common.utils.DeviceUtils
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.SafeNumberUtils
import com.baidu.homework.common.utils.TextUtil
import com.dradenor.imp.IMPFilterPreference
import com.dradenor.imp.models.AdRequestSlot2
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.util.AppInfoUtils
import com.dradenor.imp.util.AppStoreUtils
import com.dradenor.imp.util.EncryptUtil
import com.dradenor.imp.util.IMPDeviceUtils
import com.dradenor.imp.util.OsTypeUtil
import com.dradenor.imp.util.RomInfoUtil
import com.dradenor.imp.util.ScreenInchUtils

object AdxAdExchange2InputUtil {

    @JvmStatic
    fun createInput(adRequestSlot2 : AdRequestSlot2): AdxAdExchange2.Input? {
        // Without the shared common data no request fields can be filled, so the caller gets null
        // rather than a partial input.
        val data = ImpRouter.getAppInfo().impCommonData ?: return null;
        // The x and y of this point fill the screen width and height slots below.
        val point = ScreenInchUtils.getRealSize()

        // Arguments are positional, so their order must match buildInput's parameters exactly;
        // adding or dropping one shifts every later value into the wrong field. Latitude and
        // longitude become 0.0 when the stored string is empty. The device type is 2 for tablets
        // and 1 otherwise. The OS name and device token are filled only on MIUI. The grade uses
        // data.gradeId when overrideGradeId is -1, and the user id uses data.userId when
        // overrideUserId is empty. pageId is passed in two separate slots.
        return AdxAdExchange2.Input.buildInput(
            Build.BRAND, // 厂商
            Build.MODEL, // 型号
            generatePosIdStr(adRequestSlot2.posIds), // 广告位ID
            adRequestSlot2.pageId,
            data.platform, // 平台类型
            data.cityCode,
            0,
            "",
            2,
            data.appIdForImp,
            1,
            data.webViewUserAgent,
            BaseAppManager.getVersionName(),
            data.cityCode.toString(),
            0,
            NetUtils.getMobileNetworkClass(), // 网络类型
            AppInfoUtils.getPNSType(), // 推送平台
            point.x, // 屏幕宽
            point.y, // 屏幕高
            BaseAppManager.getApplication().packageName, // 包名
            0,
            if (TextUtils.isEmpty(data.localLatitude)) 0.0 else SafeNumberUtils.toDouble(
                data.localLatitude
            ), // 纬度
            if (TextUtils.isEmpty(data.localLongitude)) 0.0 else SafeNumberUtils.toDouble(
                data.localLongitude
            ), // 经度
            Build.VERSION.RELEASE,
            BaseAppManager.getApplication().resources.displayMetrics.density.toDouble(),
            BaseAppManager.getCuid(),
            "",
            EncryptUtil.encrypt(DeviceUtils.getAndroidId()),
            "",
            0,
            0,
            0,
            adRequestSlot2.pageId,
            if (OsTypeUtil.isMIUI()) OsTypeUtil.OsType.MIUI.name else "",
            BaseAppManager.getVersionCode(),
            2,
            PreferenceUtils.getInt(IMPFilterPreference.FILTER_ADX_VERSION),
            "",
            if (adRequestSlot2.isBackground) 1 else 0,
            "",
            "",
            "",
            "",
            if (DeviceHelper.isTablet(BaseAppManager.getApplication())) 2 else 1,
            if (OsTypeUtil.isMIUI()) IMPDeviceUtils.getDeviceToken(BaseAppManager.getApplication()) else "",
            AppStoreUtils.getStoreVersion(),
            adRequestSlot2.articleId,
            if (adRequestSlot2.overrideGradeId == -1) data.gradeId else adRequestSlot2.overrideGradeId,
            "",
            RomInfoUtil.getFuntouchOSVersion(),
            Build.VERSION.SDK_INT,
            data.localAddr,
            data.localPOI,
            if (TextUtils.isEmpty(adRequestSlot2.overrideUserId)) data.userId else adRequestSlot2.overrideUserId,
            "",
            0,
            "0",
            "",
            0,
            "",
            adRequestSlot2.videoid,
            adRequestSlot2.teacherid,
            "",
            0,
            0,
            data.lastChangeGradeTime,
            "",
            adRequestSlot2.videoSubjectid,
            adRequestSlot2.moduleid,
            adRequestSlot2.productid,
            "0",
            "",
            "",
            "",
            "",
            0,
            0,
            "",
            "",
            "",
            "",
            adRequestSlot2.overrideActivityId,
            adRequestSlot2.overrideSessionId,
            adRequestSlot2.overrideBussinessType,
            adRequestSlot2.overridePvid,
            adRequestSlot2.roomId,
            data.eduYear,
            data.eduSystem,
            data.eduArea,
            data.zybGroupIds,
            data.lastCuidChangeTime,
            data.beforeGradeId,
            data.appInstallTime,
            adRequestSlot2.prePsid,
            adRequestSlot2.dyTplSdkVer
        );
    }

    /**
     * 生成posID
     */
    private fun generatePosIdStr(posIds: List<String?>?) : String {
        // A null or empty list returns an empty string at once.
        if(posIds.isNullOrEmpty()) {
            return ""
        }
        // Each id that TextUtil.isEmpty does not reject is written with a leading comma, so the
        // result starts with one extra comma that is cut off below. For example, ["12", null, "",
        // "34"] builds ",12,34" and returns "12,34".
        val st = StringBuilder()
        for (posId in posIds) {
            if (!TextUtil.isEmpty(posId)) {
                st.append(",")
                st.append(posId)
            }
        }
        val idString = st.toString()
        // If every id was skipped the builder stays empty and substring(1) on "" would throw, so
        // that case returns "" instead.
        return if (!TextUtil.isEmpty(idString)) {
            idString.substring(1)
        } else {
            ""
        }
    }

}
