/*
 * Resolves action type strings, each beginning with iot_, to the fully qualified names of their
 * handler classes. Construction loads a long list of pairs into a static HashMap shared by all
 * instances. Most values name classes in one package tree, including its action.canvas,
 * action.storage, action.permission, action.red, action.tts, action.category, action.cypher and
 * camera subpackages, while a few point into a separate actions package. findAction gives the
 * Robust patch proxy the first chance to answer and otherwise returns the exact-key map entry, or
 * null when the key is absent.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * padHybridCommonweb Action
 */
public final class ZYBActionFinder_IMPLPadHybridCommon implements WebActionContainer.IActionFinder {
    /**
     * Robust redirect read on each findAction call; this class never sets it, so it holds whatever
     * other code assigns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared static table; each new instance repeats the same puts, which HashMap treats as
     * replacements, so size and contents stay the same after the first construction.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * The order of the puts has no effect on lookups, since a HashMap keeps no insertion order and
     * only key equality matters.
     */
    public ZYBActionFinder_IMPLPadHybridCommon() {
        annoCaches.put("iot_checkNetworkStatus", "com.syronix.iot.zphybrid.action.IotCheckNetWorkStatusAction");
        // Permission keys resolve into action.permission; this entry and the other CheckAndRequest
        // entries name classes without an Action suffix, so no suffix can be assumed when matching
        // keys to classes.
        annoCaches.put("iot_checkAndRequestPermission", "com.syronix.iot.zphybrid.action.permission.CheckAndRequestPermission");
        annoCaches.put("iot_ResumeCanvasGraphics", "com.syronix.iot.zphybrid.action.canvas.ResumeCanvasAction");
        // The iot_lowLatency keys, spread through the list, resolve into action.canvas, and the
        // text after the prefix is reordered in the class name: iot_lowLatencyDraft_delete becomes
        // LowLatencyDeleteDraftAction.
        annoCaches.put("iot_lowLatencyDraft_delete", "com.syronix.iot.zphybrid.action.canvas.LowLatencyDeleteDraftAction");
        annoCaches.put("iot_lowLatencyUseRuler", "com.syronix.iot.zphybrid.action.canvas.LowLatencyUseRulerAction");
        annoCaches.put("iot_h5InitFinish", "com.syronix.iot.zphybrid.action.IotH5InitFinishAction");
        annoCaches.put("iot_lowLatencyDraft_restore", "com.syronix.iot.zphybrid.action.canvas.LowLatencyRestoreDraftAction");
        annoCaches.put("iot_lowLatencySetWriteModeAction", "com.syronix.iot.zphybrid.action.canvas.LowLatencyWriteModeAction");
        // The only key that resolves into action.category.
        annoCaches.put("iot_checkCategory", "com.syronix.iot.zphybrid.action.category.CheckCategoryAction");
        annoCaches.put("iot_setPaintPropertiesAction", "com.syronix.iot.zphybrid.action.canvas.SetPaintPropertiesAction");
        annoCaches.put("iot_closeTagsDialog", "com.syronix.iot.zphybrid.action.CloseTagsDialogAction");
        annoCaches.put("iot_forbidBack", "com.syronix.iot.zphybrid.action.ForbidBackWebAction");
        annoCaches.put("iot_sendBroadcast", "com.syronix.iot.zphybrid.action.IotSendBroadcastAction");
        annoCaches.put("iot_publishSignal", "com.syronix.iot.zphybrid.action.PublishSignalAction");
        // Global key-value and storage keys resolve into action.storage, except iot_removeStorage
        // further down, which names a class directly in action.
        annoCaches.put("iot_registerGlobalKeyValueCallbackAction", "com.syronix.iot.zphybrid.action.storage.IotRegisterGlobalKeyValueCallbackAction");
        annoCaches.put("iot_query_red_connect_state", "com.syronix.iot.zphybrid.action.red.QueryRedConnectStatusAction");
        annoCaches.put("iot_openAppAction", "com.syronix.iot.zphybrid.action.IotOpenAppAction");
        annoCaches.put("iot_lowLatencyQuestionDraft_toggle", "com.syronix.iot.zphybrid.action.canvas.LowLatencyShowHideQuestionDraftAction");
        annoCaches.put("iot_queryGlobalKeyValueAction", "com.syronix.iot.zphybrid.action.storage.IotQueryGlobalKeyValueAction");
        annoCaches.put("iot_showNetDiagnosisDialog", "com.syronix.iot.zphybrid.action.ShowNetDiagnosisDialogAction");
        annoCaches.put("iot_lowLatencyDraft_store", "com.syronix.iot.zphybrid.action.canvas.LowLatencySaveDraftAction");
        // iot_m3u8TextDecodeToH5 maps to DecodeM3u8TextAction, while iot_videoDecodeToH5 further
        // down maps to DecodeM3u8TSAction; the key gives no hint of the second name.
        annoCaches.put("iot_m3u8TextDecodeToH5", "com.syronix.iot.zphybrid.action.DecodeM3u8TextAction");
        annoCaches.put("iot_openFullKeyboardPage", "com.syronix.iot.zphybrid.action.IotOpenFullKeyboardPageAction");
        annoCaches.put("iot_setWriteModeAction", "com.syronix.iot.zphybrid.action.canvas.SetWriteModeAction");
        annoCaches.put("iot_imageBase64Data2ImageFile", "com.syronix.iot.zphybrid.action.ImageBase64Data2ImageFileAction");
        // iot_encryptionParameter and iot_decryptResponse resolve to different packages, action
        // and action.cypher respectively, so related keys need not share a package.
        annoCaches.put("iot_encryptionParameter", "com.syronix.iot.zphybrid.action.EncryptParamAction");
        annoCaches.put("iot_red_remove_task_by_Id", "com.syronix.iot.zphybrid.action.red.RedRemoveTaskByIdAction");
        annoCaches.put("iot_lowLatencyClearAll", "com.syronix.iot.zphybrid.action.canvas.LowLatencyClearAllAction");
        // The three tts keys, init, play and stop, resolve into action.tts, with key and class
        // differing only in their final word.
        annoCaches.put("iot_TtsPlay", "com.syronix.iot.zphybrid.action.tts.TtsPlayAction");
        annoCaches.put("iot_openPageAction", "com.syronix.iot.zphybrid.action.IotOpenPageAction");
        // This entry and the other brightness and volume keys, plus iot_checkPermission, point
        // into a package outside the zphybrid tree, so their handler classes sit apart from the
        // rest.
        annoCaches.put("iot_GetScreenBrightness", "com.dradenor.highschool.aisdk.actions.GetScreenBrightnessAction");
        annoCaches.put("iot_ChangeDeviceVolume", "com.dradenor.highschool.aisdk.actions.SetAudioVolumeAction");
        // Camera keys, namely iot_lightCamera, iot_createCamera, iot_takePicture and
        // iot_releaseCamera, resolve to the camera package, whose class names carry no Action
        // suffix.
        annoCaches.put("iot_lightCamera", "com.syronix.iot.zphybrid.camera.IotCameraLightning");
        annoCaches.put("iot_showRecordAudioRationale", "com.syronix.iot.zphybrid.action.permission.ShowRecordAudioRationalAction");
        annoCaches.put("iot_keepScreenOn", "com.syronix.iot.zphybrid.action.KeepScreenOnAction");
        annoCaches.put("iot_lowLatencyCloseRuler", "com.syronix.iot.zphybrid.action.canvas.LowLatencyCloseRulerAction");
        annoCaches.put("iot_playTechnologicalEyeAnimation", "com.syronix.iot.zphybrid.action.IotPlayTechnologicalEyeAnimation");
        annoCaches.put("iot_removeStorage", "com.syronix.iot.zphybrid.action.IotRemoveStorageAction");
        annoCaches.put("iot_GetDeviceVolume", "com.dradenor.highschool.aisdk.actions.GetAudioVolumeAction");
        annoCaches.put("iot_insertGlobalKeyValueAction", "com.syronix.iot.zphybrid.action.storage.IotInsertGlobalKeyValueAction");
        annoCaches.put("iot_lowLatencySetNativeVisibleAction", "com.syronix.iot.zphybrid.action.canvas.LowLatencyShowHideCanvasAction");
        annoCaches.put("iot_TtsStop", "com.syronix.iot.zphybrid.action.tts.TtsStopAction");
        annoCaches.put("iot_red_set_text_with_progress", "com.syronix.iot.zphybrid.action.red.RedSetTextWithProgressAction");
        annoCaches.put("iot_lowLatencyDraft_toggle", "com.syronix.iot.zphybrid.action.canvas.LowLatencyShowHideDraftAction");
        annoCaches.put("iot_openAlphaPage", "com.syronix.iot.zphybrid.action.IotOpenAlphaPage");
        annoCaches.put("iot_TtsInit", "com.syronix.iot.zphybrid.action.tts.TtsInitAction");
        annoCaches.put("iot_getApiBaseUrl", "com.syronix.iot.zphybrid.action.GetApiBaseUrlAction");
        annoCaches.put("iot_initCanvasAction", "com.syronix.iot.zphybrid.action.canvas.InitCanvasAction");
        annoCaches.put("iot_checkAndRequestRecordingPermission", "com.syronix.iot.zphybrid.action.permission.CheckAndRequestRecordingPermission");
        annoCaches.put("iot_lowLatencySetEraserWidth", "com.syronix.iot.zphybrid.action.canvas.LowLatencySetEraserWidthAction");
        annoCaches.put("iot_lowLatencySetToolType", "com.syronix.iot.zphybrid.action.canvas.LowLatencySetToolTypeAction");
        annoCaches.put("iot_httpRequest", "com.syronix.iot.zphybrid.action.IotHttpRequestAction");
        annoCaches.put("iot_checkAndRequestReadStoragePermission", "com.syronix.iot.zphybrid.action.permission.CheckAndRequestReadStoragePermission");
        annoCaches.put("iot_red_set_text", "com.syronix.iot.zphybrid.action.red.RedSetTextAction");
        annoCaches.put("iot_getAppCommonConfig", "com.syronix.iot.zphybrid.action.IotGetAppCommonConfigAction");
        annoCaches.put("iot_getCanvasOriginDrawPathAction", "com.syronix.iot.zphybrid.action.canvas.GetCanvasOriginDrawPathAction");
        annoCaches.put("iot_showAutoUpdateTagsDialog", "com.syronix.iot.zphybrid.action.ShowTagsAutoUpdateDialogAction");
        annoCaches.put("iot_getSyncPracticeBookEditionAction", "com.syronix.iot.zphybrid.action.GetSyncPracticeBookEditionAction");
        annoCaches.put("iot_hideNavigationBarAction", "com.syronix.iot.zphybrid.action.IotHideNavigationBarAction");
        annoCaches.put("iot_checkAndRequestWriteStoragePermission", "com.syronix.iot.zphybrid.action.permission.CheckAndRequestWriteStoragePermission");
        annoCaches.put("iot_createCamera", "com.syronix.iot.zphybrid.camera.IotCameraCreate");
        annoCaches.put("iot_setStorage", "com.syronix.iot.zphybrid.action.storage.IotSetStorageAction");
        annoCaches.put("iot_uploadImage", "com.syronix.iot.zphybrid.action.IotUploadImageAction");
        annoCaches.put("iot_closeAlphaPage", "com.syronix.iot.zphybrid.action.IotCloseAlphaPage");
        annoCaches.put("iot_setupTag", "com.syronix.iot.zphybrid.action.SetupTagAction");
        annoCaches.put("iot_clearCanvasAction", "com.syronix.iot.zphybrid.action.canvas.ClearCanvasAction");
        annoCaches.put("iot_hideCanvasAction", "com.syronix.iot.zphybrid.action.canvas.HideCanvasAction");
        // iot_initCanvasAction and iot_initLowLatencyCanvas resolve to different classes in
        // action.canvas, so the plain and low-latency canvas keys are not interchangeable.
        annoCaches.put("iot_initLowLatencyCanvas", "com.syronix.iot.zphybrid.action.canvas.InitLowLatencyCanvasAction");
        annoCaches.put("iot_showToast", "com.syronix.iot.zphybrid.action.IotToastAction");
        annoCaches.put("iot_isAppFrogroudAction", "com.syronix.iot.zphybrid.action.IsAppFrogroudActionAction");
        annoCaches.put("iot_lowLatencySetPaintParams", "com.syronix.iot.zphybrid.action.canvas.LowLatencySetPaintParamsAction");
        annoCaches.put("iot_getStorage", "com.syronix.iot.zphybrid.action.storage.IotGetStorageAction");
        annoCaches.put("iot_showHideLoading", "com.syronix.iot.zphybrid.action.IotShowHideLoadingAction");
        annoCaches.put("iot_extrasParams", "com.syronix.iot.zphybrid.action.ExtrasParamsAction");
        annoCaches.put("iot_decryptResponse", "com.syronix.iot.zphybrid.action.cypher.DecryptResponseAction");
        annoCaches.put("iot_getCanvasMixtureDrawResultAction", "com.syronix.iot.zphybrid.action.canvas.GetCanvasMixtureDrawResultAction");
        annoCaches.put("iot_getUserInfo", "com.syronix.iot.zphybrid.action.GetUserInfoAction");
        annoCaches.put("iot_lowLatencySetEraserDefaultMode", "com.syronix.iot.zphybrid.action.canvas.LowLatencySetEraserDefaultModeAction");
        annoCaches.put("iot_setScrollXScaleAction", "com.syronix.iot.zphybrid.action.canvas.SetScrollXScaleAction");
        annoCaches.put("iot_uploadLocalImage", "com.syronix.iot.zphybrid.action.IotUploadLocalImageAction");
        annoCaches.put("iot_base64Data2H5", "com.syronix.iot.zphybrid.action.IotBase64Data2H5Action");
        annoCaches.put("iot_releaseCamera", "com.syronix.iot.zphybrid.camera.IotCameraRelease");
        annoCaches.put("iot_saveH5log2Native", "com.syronix.iot.zphybrid.action.IotSaveH5Log2NativeAction");
        annoCaches.put("iot_lowLatencyDraft_changeImage", "com.syronix.iot.zphybrid.action.canvas.LowLatencyChangeImageDraftAction");
        annoCaches.put("iot_showTagsDialog", "com.syronix.iot.zphybrid.action.ShowTagsDialogAction");
        annoCaches.put("iot_takePicAndCrop", "com.syronix.iot.zphybrid.action.TakePicAndCropAction");
        // Maps to ReportRLog, another value without an Action suffix.
        annoCaches.put("iot_reportRLog", "com.syronix.iot.zphybrid.action.ReportRLog");
        annoCaches.put("iot_h5EnableEraserAction", "com.syronix.iot.zphybrid.action.IotH5EnableEraserAction");
        annoCaches.put("iot_openPlayerPage", "com.syronix.iot.zphybrid.action.IotOpenPlayerAction");
        annoCaches.put("iot_lowLatencySetNoWritableArea", "com.syronix.iot.zphybrid.action.canvas.LowLatencyNoWritableAreaAction");
        annoCaches.put("iot_wakeupAssistantAction", "com.syronix.iot.zphybrid.action.WakeupAssistantAction");
        annoCaches.put("iot_ChangeScreenBrightness", "com.dradenor.highschool.aisdk.actions.SetScreenBrightnessAction");
        annoCaches.put("iot_takePicture", "com.syronix.iot.zphybrid.camera.IotCameraTake");
        annoCaches.put("iot_checkPermission", "com.dradenor.highschool.aisdk.actions.CheckPermissionAction");
        annoCaches.put("iot_analogyLearningFeedbackAction", "com.syronix.iot.zphybrid.action.IotAnalogyLearningFeedbackAction");
        annoCaches.put("iot_showCanvasAction", "com.syronix.iot.zphybrid.action.canvas.ShowCanvasAction");
        annoCaches.put("iot_getWriteModeAction", "com.syronix.iot.zphybrid.action.canvas.GetWriteModeAction");
        annoCaches.put("iot_videoDecodeToH5", "com.syronix.iot.zphybrid.action.DecodeM3u8TSAction");
        annoCaches.put("iot_activityClose", "com.syronix.iot.zphybrid.action.ActivityCloseAction");
        annoCaches.put("iot_checkAndRequestCameraPermission", "com.syronix.iot.zphybrid.action.permission.CheckAndRequestCameraPermission");
        annoCaches.put("iot_showImageDetail", "com.syronix.iot.zphybrid.action.ShowImageDetailAction");
        annoCaches.put("iot_log", "com.syronix.iot.zphybrid.action.IotLogAction");
        // The only key with a further common_ segment after the prefix; callers must include it
        // for the lookup to succeed.
        annoCaches.put("iot_common_canOpenAppAction", "com.syronix.iot.zphybrid.action.CanOpenAppAction");
        annoCaches.put("iot_switchPadGrey", "com.syronix.iot.zphybrid.action.SwitchPadGreyAction");
        annoCaches.put("iot_lowLatencyVerifyCountAction", "com.syronix.iot.zphybrid.action.canvas.LowLatencyVerifyCountAction");
        // Last entry; a key added to this list is found by findAction only after an instance has
        // been constructed, because the constructor is the only code that fills the map.
        annoCaches.put("iot_deleteFilesAction", "com.syronix.iot.zphybrid.action.DeleteFilesAction");
    }

    /**
     * Example: with no patch answering, iot_log returns the string for IotLogAction, while log or
     * null returns null because the map holds neither key.
     */
    @Override
    public String findAction(String type) {
        // Robust hotfix hook: a patch may replace this method's result
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 45953,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            // Throws ClassCastException if a patch supplies a result that is not a String.
            return (String) result.result;
        }
        return annoCaches.get(type);
    }
}
