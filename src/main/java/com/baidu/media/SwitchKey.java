/*
 * Catalogue of switch keys. Each constant holds the string key used for lookup and the
 * ClassLoadPhase values it is tagged with, and getResolvedKey maps a key string back to its
 * constant. Several constant names differ from their key string, such as zbkGTCSwitch and
 * "zbk_gray_switch_android", so lookups must go through key rather than valueOf.
 */
package com.baidu.media;

import static com.baidu.media.ClassLoadPhase.IN_CLASS;
import static com.baidu.media.ClassLoadPhase.PRE_CLASS;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum SwitchKey {
    /**
     * Tagged with PRE_CLASS only, so its requestTypeList is [PRE_CLASS].
     */
    x5WebSwitch("x5WebSwitch", PRE_CLASS),
    closeX5Core("closeX5Core", PRE_CLASS, IN_CLASS),
    speechSwitch("speechSwitch", PRE_CLASS),
    commonInteractSwitch("commonInteractSwitch", IN_CLASS),
    notPullStreamSwitch("notPullStreamSwitch", IN_CLASS),
    /**
     * The key string uses snake case, unlike the constant name.
     */
    keyExceptionSwitch("key_exception_switch", PRE_CLASS, IN_CLASS),
    yxyOpenCockInstall("yxyOpenCockInstall", PRE_CLASS, IN_CLASS),
    autoAiSwitch("autoAiSwitch", IN_CLASS),
    HiddenWaterMark("HiddenWaterMark", PRE_CLASS, IN_CLASS),

    use_new_player_32("use_new_player_32", PRE_CLASS, IN_CLASS),

    use_new_release_sdk("use_new_release_sdk", PRE_CLASS, IN_CLASS),

    IsCloseWebFileProtocol("IsCloseWebFileProtocol", PRE_CLASS, IN_CLASS),
    switchUseNewBranchPlayer("switchUseNewBranchPlayer", PRE_CLASS, IN_CLASS),
    rtcUseDOH1("rtcUseDOH1", PRE_CLASS, IN_CLASS),

    useExoPlayer("useExoPlayer", PRE_CLASS),
    isHookToast("isHookToast", PRE_CLASS),
    useNewSdk_32("useNewSdk_32", PRE_CLASS),
    zbkArcSwitchAndroid("zbkArcSwitchAndroid", PRE_CLASS),
    isUseNewAISdkSwitch("isUseNewAISdkSwitch", IN_CLASS),
    androidPointToMainProcess("androidPointToMainProcess", PRE_CLASS),
    androidSystemCameraSwitch("androidSystemCameraSwitch", PRE_CLASS, IN_CLASS),

    zbkArcZipSwitchAndroid("zbkArcZipSwitchAndroid", PRE_CLASS, IN_CLASS),
    deerLogPrintSwitch("deerLogPrintSwitch", IN_CLASS),
    logcatPrintSwitch("logcatPrintSwitch", IN_CLASS),

    deerKernelSwitch("deerKernelSwitch", IN_CLASS),
    newRenderMonitorSwitch("newRenderMonitorSwitch", IN_CLASS),

    zybCocosSdk("zybCocosSdk", IN_CLASS),
    zybCocosSdkByUidForAndroid("zybCocosSdkByUidForAndroid", PRE_CLASS, IN_CLASS),

    IsRustLcsSDK("IsRustLcsSDK", IN_CLASS),
    LiveLCRSDK("LiveLCRSDK", IN_CLASS),
    LiveLCRAPM("LiveLCRAPM", IN_CLASS),
    LiveLCRAndroid("LiveLCRAndroid", IN_CLASS),

    /**
     * Constant name and key differ entirely; only getResolvedKey("zbk_gray_switch_android") finds
     * this constant.
     */
    zbkGTCSwitch("zbk_gray_switch_android", PRE_CLASS),

    arcBackgroudUpload("arc_backgroud_upload", PRE_CLASS),
    ClassInOptimizeCom("ClassInOptimizeCom", PRE_CLASS, IN_CLASS),

    useCompressTexture("useCompressTexture", PRE_CLASS, IN_CLASS),

    printUnzipSubFile("printUnzipSubFile", IN_CLASS),
    useSoundtouch("useSoundtouch", PRE_CLASS, IN_CLASS),

    /**
     * Declared with no phases, so requestTypeList stays empty; the same holds for the next two
     * constants.
     */
    ykMinePageFlutter("ykMinePageFlutter"),

    appUseMultiCdnSdkSwitch("appUseMultiCdnSdkSwitch"),
    LoginFlutterOptimizeCom("LoginFlutterOptimizeCom"),
    MultiLinkVideoDefinitionSwitch("MultiLinkVideoDefinitionSwitch", IN_CLASS),
    mistakeNotebookUseWebview("mistakeNotebookUseWebview", PRE_CLASS),
    h5PluginErrorPage("h5PluginErrorPage", PRE_CLASS, IN_CLASS),
    liveCSMSwitch("liveCSMSwitch", PRE_CLASS, IN_CLASS),
    openDeviceFixSwitch("openDeviceFixSwitch", IN_CLASS),
    delayFinishDownload("delayFinishDownload", IN_CLASS),
    stopCSMNativeLog("stopCSMNativeLog", IN_CLASS),
    cocosReleaseAfterStop("cocosReleaseAfterStop", IN_CLASS),

    room_entry_guard_switch_v1("room_entry_guard_switch_v1", PRE_CLASS, IN_CLASS),
    offlineCourseKmpAn("offlineCourseKmpAn",PRE_CLASS,IN_CLASS),

    playerOptimizeUserId_android("playerOptimizeUserId_android",PRE_CLASS,IN_CLASS),
    playerOptimizeRoomId_android("playerOptimizeRoomId_android",PRE_CLASS,IN_CLASS),

    rtc_arc_log("rtc_arc_log", PRE_CLASS, IN_CLASS),

    puclishNewAdd("puclishNewAdd", PRE_CLASS, IN_CLASS),
    liveStudyTaskCleanFlutterEngine("liveStudyTaskCleanFlutterEngine",PRE_CLASS),

    live_camera_upload_compress("live_camera_upload_compress",PRE_CLASS),
    ykDeviceAISDKSwitch("ykDeviceAISDKSwitch", IN_CLASS),
    voice_upgrade("voice_upgrade", PRE_CLASS),
    voice_upgrade_live("voice_upgrade_live", IN_CLASS),
    audio_source_switch_android("audio_source_switch_android", IN_CLASS),
    streamReleaseProtectAndroid("streamReleaseProtectAndroid", PRE_CLASS, IN_CLASS),
    local_asr_switch("local_asr_switch", PRE_CLASS, IN_CLASS);


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The string that getResolvedKey matches exactly and with case sensitivity.
     */
    public String key;
    /**
     * One list per constant, filled once by the constructor in the order the phases are passed,
     * for example [PRE_CLASS, IN_CLASS] for closeX5Core.
     */
    public List<ClassLoadPhase> requestTypeList = new ArrayList<>();

    SwitchKey(String key, ClassLoadPhase... list) {
        this.key = key;
        // A call with no phase arguments passes an empty array, not null; this check only skips an
        // explicit null array.
        if (list != null) {
            this.requestTypeList.addAll(Arrays.asList(list));
        }
    }



    public static SwitchKey getResolvedKey(String key) {
        // When PatchProxy reports the call as supported, its result is returned and the lookup
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 13655, new Class[]{String.class}, SwitchKey.class);
        if (result.isSupported) {
            return (SwitchKey) result.result;
        }
        // A null or empty key returns null without scanning.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        SwitchKey[] values = SwitchKey.values();
        for (SwitchKey value : values) {
            // Linear scan in declaration order with an exact, case-sensitive match. For example,
            // "key_exception_switch" returns keyExceptionSwitch, while "keyExceptionSwitch" finds
            // nothing and returns null.
            if (value.key.equals(key)) {
                return value;
            }
        }
        return null;
    }
}
