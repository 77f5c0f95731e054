/*
 * Resolves the largest set of web action names in this group to handler class names for
 * WebActionContainer. The constructor writes every pair into a static table shared by all
 * instances. findAction offers the call to PatchProxy first and otherwise returns the table entry,
 * or null. The table holds strings only: nothing here loads the named classes or checks that they
 * exist, and the values point into several different packages.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPLLiveCommon implements WebActionContainer.IActionFinder{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Several keys share one value, but no key is put twice, so no entry here overrides another.
     */
    private final static HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLLiveCommon() {
        // startAudio, pauseAudio, resumeAudio, closeAudio, seekAudio, speedAudio and preloadAudio
        // map to LiveAudio classes, while startPlayAudio, ZybPlayAudio and the audio_ keys map
        // elsewhere. Names that look alike are separate entries and must be matched exactly.
        annoCaches.put("startAudio", "com.baidu.homework.activity.web.actions.LiveAudioStartAction");
        // saleFEPay, liveCommonFePayPay, liveFePay, liveFePayRecharge and NewFePaySuccess are
        // distinct keys: saleFEPay, liveFePay and liveFePayRecharge go to the live pay service
        // (SaleFePayAction), liveCommonFePayPay to the host's pay implementation (CoreFePayAction).
        // The caller's exact spelling and case decide which one runs.
        annoCaches.put("saleFEPay", "com.baidu.homework.action.SaleFePayAction");
        annoCaches.put("pauseAudio", "com.baidu.homework.activity.web.actions.LiveAudioPauseAction");
        // ZybPausePlayAudio, ZybPlayAudio and ZybStopPlayAudio begin with a capital Z, unlike
        // zybGetSYSVolume, so case alone separates the two spellings of the prefix.
        annoCaches.put("ZybPausePlayAudio", "com.dradenor.yike.mvp.actions.audio.ZybPausePlayAudio");
        annoCaches.put("resumeAudio", "com.baidu.homework.activity.web.actions.LiveAudioResumeAction");
        annoCaches.put("liveCommonFePayPay", "com.syronix.action.core.CoreFePayAction");
        annoCaches.put("openSalelist", "com.baidu.homework.activity.web.actions.OpenSaleListWebAction");
        annoCaches.put("CoursewareControl", "com.dradenor.yike.mvp.actions.HalfCourseWareVisibleControlWebAction");
        // The audio_ keys and aitopic_speechToText all point into the audio2 package.
        // audio_startRecord and audio_stopRecord are distinct from startRecordAudio and
        // stopRecordAudio, which map to other classes.
        annoCaches.put("audio_requestPermission", "com.baidu.homework.activity.web.actions.audio2.PermissionRequestAction");
        annoCaches.put("TKEvaluatingCancel", "com.dradenor.yike.mvp.actions.tk.TKEvaluatingCancel");
        annoCaches.put("goToLiveTab", "com.baidu.homework.activity.web.actions.LiveHomeWebAction");
        annoCaches.put("reLoginDialog", "com.baidu.homework.activity.web.actions.LiveReLoginDialogWebAction");
        annoCaches.put("uploadPhotoToCDN", "com.dradenor.yike.mvp.actions.UploadPhotoToCDN");
        annoCaches.put("closeWebCacheVc", "com.baidu.homework.activity.web.actions.LiveCloseWebCacheVcAction");
        annoCaches.put("audio_stopRecord", "com.baidu.homework.activity.web.actions.audio2.StopRecordAction");
        annoCaches.put("liveExitWebPage", "com.baidu.homework.activity.web.actions.LiveExitWebPageAction");
        // The key AddToCalendarWebAction equals the simple name of its class; like every key here
        // it is only a lookup string and is matched as written.
        annoCaches.put("AddToCalendarWebAction", "com.baidu.homework.activity.web.actions.AddToCalendarWebAction");
        annoCaches.put("volumeListener", "com.baidu.homework.activity.web.actions.VolumeListenerAction");
        annoCaches.put("AssetsCheck", "com.baidu.homework.activity.web.actions.AssetCheckAction");
        annoCaches.put("openYikeWindow", "com.baidu.homework.activity.web.actions.OpenWindowStatisticWebAction");
        annoCaches.put("aitopic_speechToText", "com.baidu.homework.activity.web.actions.audio2.SpeechToTextAction");
        annoCaches.put("dismissCustomDialog", "com.baidu.homework.activity.web.actions.DismissCustomDialog");
        // fullstatus and jumptolist are all lower case; a camel-cased spelling of either returns
        // null.
        annoCaches.put("fullstatus", "com.baidu.homework.activity.web.actions.FullStatusAction");
        annoCaches.put("openOrderWindow", "com.baidu.homework.activity.web.actions.OpenOrderWindowWebAction");
        annoCaches.put("feLogcat", "com.baidu.homework.activity.web.actions.LiveBaseFeLogcatWebAction");
        annoCaches.put("slideUpWebView", "com.baidu.homework.activity.web.actions.SlideUpWebViewAction");
        // GetLocalStorage is a different key from getStorageValueEx and setStorageValueEx, and
        // each of the three maps to its own class.
        annoCaches.put("GetLocalStorage", "com.dradenor.yike.mvp.actions.PPTGetLocalStorageWebAction");
        annoCaches.put("liveGoUrlPage", "com.baidu.homework.activity.web.actions.LiveGoUrlPageAction");
        annoCaches.put("stopRecordAudio", "com.dradenor.yike.mvp.actions.StopRecordAudio");
        annoCaches.put("completeAppeal", "com.baidu.homework.activity.web.actions.CompleteAppealAction");
        annoCaches.put("liveCheckNetWork", "com.baidu.homework.activity.web.actions.LiveCheckNetWorkAction");
        annoCaches.put("zbkPlayVideo", "com.dradenor.yike.mvp.actions.ZbkPlayVideoAction");
        annoCaches.put("getStorageValueEx", "com.dradenor.yike.mvp.actions.GetStorageAction");
        annoCaches.put("webCacheFinishPage", "com.baidu.homework.activity.web.actions.WebCacheFinishPageAction");
        annoCaches.put("openRobotChat", "com.baidu.homework.activity.web.actions.OpenRobotChatWebAction");
        annoCaches.put("liveOpenWebPage", "com.baidu.homework.activity.web.actions.LiveOpenWebPageAction");
        annoCaches.put("checkNewHomework", "com.baidu.homework.activity.web.actions.CheckNewHomeworkAction");
        annoCaches.put("getAudioCurPosition", "com.baidu.homework.activity.web.actions.LiveAudioGetCurPosationAction");
        annoCaches.put("liveGoCourseView", "com.baidu.homework.activity.web.actions.LiveGoCourseViewAction");
        annoCaches.put("liveCameraUpload", "com.dradenor.yike.mvp.actions.LiveCameraUploadAction");
        annoCaches.put("liveCameraSavedPic", "com.dradenor.yike.mvp.actions.LiveCameraSavedPicAction");
        annoCaches.put("startRecordAudio", "com.dradenor.yike.mvp.actions.StartRecordAudio");
        annoCaches.put("getSelectGrade", "com.baidu.homework.activity.web.actions.LiveSelectGradeWebAction");
        annoCaches.put("liveNlog", "com.syronix.airclass.live.log.LiveNLogAction");
        annoCaches.put("liveStatSendData", "com.baidu.homework.action.LiveStatSendDataAction");
        // Returns the same class string as saleFEPay and liveFePayRecharge, so a caller cannot
        // tell from findAction's result which of the three names matched.
        annoCaches.put("liveFePay", "com.baidu.homework.action.SaleFePayAction");
        annoCaches.put("goToCouponList", "com.baidu.homework.activity.web.actions.CouponListWebAction");
        annoCaches.put("liveOpenWxApplet", "com.baidu.homework.action.LiveOpenWxAppletAction");
        annoCaches.put("loadingTypeClose", "com.baidu.homework.activity.web.actions.LiveCacheLoadingTypeClose");
        annoCaches.put("goShopCar", "com.baidu.homework.activity.web.actions.GoShopCarAction");
        annoCaches.put("ui_safeAreaInsets", "com.baidu.homework.activity.web.actions.SafeAreaAction");
        annoCaches.put("audio_checkPermission", "com.baidu.homework.activity.web.actions.audio2.CheckAudioPermissionAction");
        annoCaches.put("startUploadAudio", "com.dradenor.yike.mvp.actions.StartUploadAudio");
        annoCaches.put("liveGetCurrentDeviceType", "com.baidu.homework.activity.web.actions.LiveGetCurrentDeviceTypeAction");
        annoCaches.put("imp_openSelectGradeDialog", "com.baidu.homework.activity.web.actions.ImpOpenSelectGradeDialogAction");
        annoCaches.put("startPlayAudio", "com.dradenor.yike.mvp.actions.StartPlayAudio");
        annoCaches.put("liveKeyBoardHideHeight", "com.dradenor.yike.mvp.actions.LiveLessonKeyBorardHeightAction");
        annoCaches.put("saleWxSign", "com.baidu.homework.activity.web.actions.SaleWxSignAction");
        annoCaches.put("memData", "com.baidu.homework.activity.web.actions.MemDataWebAction");
        annoCaches.put("liveShowRealNameAlert", "com.baidu.homework.activity.web.actions.LiveShowRealNameAction");
        annoCaches.put("getAudioDuration", "com.baidu.homework.activity.web.actions.LiveAudioGetDurationAction");
        annoCaches.put("goToLessonList", "com.baidu.homework.activity.web.actions.LiveLessonListWebAction");
        // ArcActionInRoom and ArcActionOutRoom are a pair of keys with separate classes in the
        // feaction package.
        annoCaches.put("ArcActionInRoom", "com.baidu.homework.action.feaction.ArcInRoomAction");
        annoCaches.put("loadDataAndShowForceUpgradeView", "com.baidu.homework.activity.web.actions.LiveLoadUpgradeDataAndShowUpdateView");
        annoCaches.put("afterSaveAddressAction", "com.baidu.homework.activity.web.actions.AfterSaveAddressAction");
        // Matched exactly as written, httpRequst; any other spelling of the key returns null.
        annoCaches.put("httpRequst", "com.baidu.homework.activity.web.actions.H5HttpRequestAction");
        annoCaches.put("liveMVPShowCommonAlertView", "com.dradenor.yike.mvp.actions.MvpLiveMVPShowCommonAlertView");
        annoCaches.put("setStorageValueEx", "com.dradenor.yike.mvp.actions.SetStorageAction");
        annoCaches.put("exportPdf", "com.baidu.homework.activity.web.actions.LiveExportPdfWebAction");
        annoCaches.put("NewFePaySuccess", "com.baidu.homework.action.NewFePaySuccessAction");
        annoCaches.put("zybGetSYSVolume", "com.baidu.homework.activity.web.actions.ZybGetSYSVolumeAction");
        annoCaches.put("audio_getInfo", "com.baidu.homework.activity.web.actions.audio2.AudioInfoAction");
        // Maps to the same class as AI_gotoAppSettings in the high-school AI SDK finder, so that
        // handler is reachable through both tables under different names.
        annoCaches.put("jumpToPhoneSettingPage", "com.dradenor.highschool.aisdk.actions.OpenAppSettingAction");
        annoCaches.put("openApp", "com.baidu.homework.activity.web.actions.OpenAppAction");
        annoCaches.put("ArcActionOutRoom", "com.baidu.homework.action.feaction.ArcOutRoomAction");
        annoCaches.put("closeAudio", "com.baidu.homework.activity.web.actions.LiveAudioCloseAction");
        annoCaches.put("speedAudio", "com.baidu.homework.activity.web.actions.LiveAudioSpeedAction");
        annoCaches.put("saleCallPhone", "com.baidu.homework.activity.web.actions.SaleCallPhoneAction");
        annoCaches.put("audio_startRecord", "com.baidu.homework.activity.web.actions.audio2.StartRecordAction");
        annoCaches.put("jumptolist", "com.baidu.homework.activity.web.actions.AfterSaleJumpAction");
        annoCaches.put("startAnswerAnimation", "com.baidu.homework.activity.web.actions.StartAnswerAnimationAction");
        annoCaches.put("ZybPlayAudio", "com.dradenor.yike.mvp.actions.audio.ZybPlayAudio");
        annoCaches.put("showDialog", "com.baidu.homework.activity.web.actions.CommonShowDialogAction");
        annoCaches.put("goInterviewPage", "com.baidu.homework.activity.web.actions.LiveGoInterviewAction");
        annoCaches.put("saleDestroyPage", "com.baidu.homework.action.SaleDestroyPageAction");
        annoCaches.put("liveFePayRecharge", "com.baidu.homework.action.SaleFePayAction");
        annoCaches.put("closeAndOpenWindow", "com.baidu.homework.activity.web.actions.closeAndOpenWindowWebAction");
        annoCaches.put("TKEvaluatingRecordStart", "com.dradenor.yike.mvp.actions.tk.TKEvaluatingRecordStart");
        // showCustomDialog and dismissCustomDialog map to classes in the same package, while
        // showDialog is a separate key mapped to a third class.
        annoCaches.put("showCustomDialog", "com.baidu.homework.activity.web.actions.ShowCustomDialog");
        annoCaches.put("closeWebAudio", "com.baidu.homework.activity.web.actions.LiveCloseWebAudioAction");
        annoCaches.put("openPdfPreview", "com.baidu.homework.activity.web.actions.OpenPdfPreviewAction");
        annoCaches.put("liveHideLoad", "com.baidu.homework.activity.web.actions.LiveHideLoadAction");
        annoCaches.put("webCacheForbidBack", "com.baidu.homework.activity.web.actions.WebCacheForbidBackAction");
        annoCaches.put("gotoMyCourseTable", "com.baidu.homework.activity.web.actions.GotoMyCourseTableAction");
        annoCaches.put("TKEvaluatingAgain", "com.dradenor.yike.mvp.actions.tk.TKEvaluatingAgain");
        // liveKeyBoardHeight and liveKeyBoardHideHeight are separate keys whose classes sit in
        // different packages.
        annoCaches.put("liveKeyBoardHeight", "com.baidu.homework.activity.web.actions.LiveKeyBoardHeightAction");
        annoCaches.put("TKEvaluatingRecordEnd", "com.dradenor.yike.mvp.actions.tk.TKEvaluatingRecordEnd");
        annoCaches.put("ZybStopPlayAudio", "com.dradenor.yike.mvp.actions.audio.ZybStopPlayAudio");
        annoCaches.put("seekAudio", "com.baidu.homework.activity.web.actions.LiveAudioSeekAcition");
        // liveShowForceUpgradeView and loadDataAndShowForceUpgradeView are separate keys with
        // separate classes.
        annoCaches.put("liveShowForceUpgradeView", "com.baidu.homework.activity.web.actions.LiveShowForceUpgradeView");
        annoCaches.put("showTreasureBox", "com.dradenor.yike.mvp.actions.MvpShowTreasureBoxAction");
        annoCaches.put("preloadAudio", "com.baidu.homework.activity.web.actions.LiveAudioPreLoadAction");
    }

    @Override
    public String findAction(String name) {
        // If PatchProxy reports isSupported, its result is returned unchanged and this table is
        // skipped, even for names the table holds.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45945, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null for any name not put in the constructor, including null.
        return annoCaches.get(name);
    }
}
