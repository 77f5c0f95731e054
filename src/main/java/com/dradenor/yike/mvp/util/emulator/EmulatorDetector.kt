/*
 * Gates emulator detection on a remote switch and a stored flag. checkEmulatorDevice fetches the
 * "EmulatorDetect" config and stores "close" when the server returns it. doCheck then reads that
 * value and KEY_EMULATOR_NEED_DETECT before running the CPU checks. A server-side "close"
 * therefore affects doCheck only after the fetch has stored it.
 */
package com.dradenor.yike.mvp.util.emulator

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.MercuryConfig
import com.baidu.homework.livecommon.config.RequestUtil
import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.baidu.media.TaggedLogger

object EmulatorDetector {

    private val logger = TaggedLogger("EmulatorDetector", true)

    private const val SUB_TAG = "虚拟机"

    @JvmStatic
    @JvmOverloads
    fun checkEmulatorDevice(appOfficialUrl: String = "") {
        RequestUtil.fetchMercuryConfig("EmulatorDetect", object : Net.SuccessListener<MercuryConfig>() {
            override fun onResponse(mercuryConfig: MercuryConfig?) {
                // Only the exact value "close" is written; any other value, a null config or a
                // failed request leaves the stored setting unchanged.
                if ("close" == mercuryConfig?.`val`) {
                    logger.i(SUB_TAG, "不检测 mercury:" + mercuryConfig?.`val`)
                    LivePreferenceUtils.putString(LiveCommonPreference.KEY_EMULATOR_CLOSE, "close")
                }
            }

        }, object : Net.ErrorListener() {
            override fun onErrorResponse(netError: NetError) {
            }

        })
    }

    @JvmStatic
    fun doCheck(appOfficialUrl: String) {
        if (!LivePreferenceUtils.getString(LiveCommonPreference.KEY_EMULATOR_CLOSE).equals("close")) {
            // The need-detect flag must already be true, because this object only ever sets it to
            // false.
            if (LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_EMULATOR_NEED_DETECT)) {
                if (EmulatorCheck.checkCPU() || EmulatorCheck.checkCPUAbi()) {
                    EmulatorDialog.showEmulatorDialog(appOfficialUrl)
                } else {
                    // A device that passes both checks is marked as not needing detection, so
                    // later calls return at once; an emulator keeps the flag true, which
                    // exitAppIfEmulator relies on.
                    LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_EMULATOR_NEED_DETECT, false)
                }
            }
        }
    }
}
