/*
 * Holds the largest table of web action names and resolves each one to a fully qualified class
 * name string. The constructor loads every pair into a static HashMap shared by all instances, and
 * findAction reads that map after giving the Robust PatchProxy hook the first chance to answer.
 * Names come in several styles (all-lowercase, camelCase, capitalised and underscored), and each
 * must be passed exactly as registered, because lookup uses String equality. No class is loaded or
 * checked here, so the values stay plain text until a caller uses them.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Satisfies WebActionContainer.IActionFinder like the sibling finders but keeps its own private
 * map, so a name registered only here resolves only through an instance of this class.
 */
public final class ZYBActionFinder_IMPLMVP_UI implements WebActionContainer.IActionFinder {
    /**
     * Static and never assigned in this code; PatchProxy.proxy reads it on every findAction call,
     * so assigning it affects all instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 缓存Action信息
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * The puts run in source order on each construction. If a key were repeated, HashMap.put would
     * keep only its last value, and rebuilding with identical pairs leaves the map unchanged.
     */
    public ZYBActionFinder_IMPLMVP_UI(){
        // All-lowercase keys such as "mvpvideoclose" must be sent in lowercase; "mvpVideoClose"
        // would find nothing.
        annoCaches.put("mvpvideoclose","com.dradenor.yike.mvp.actions.MvpVideoClose");
        annoCaches.put("exerciseBookChangeTid","com.dradenor.yike.mvp.container.base.action.ExerciseBookChangeTidAction");
        annoCaches.put("mvpvideoposition","com.dradenor.yike.mvp.actions.MvpVideoPosition");
        annoCaches.put("exerciseBookRemoveTid","com.dradenor.yike.mvp.container.base.action.ExerciseBookRemoveTidAction");
        annoCaches.put("exerciseBookProgramList","com.dradenor.yike.mvp.container.base.action.ExerciseBookProgramListAction");
        // The key omits the PPT prefix that the class name carries, and the class has no Action
        // suffix; the value is returned exactly as written.
        annoCaches.put("InteractiveQuestionStopAnswering","com.dradenor.yike.mvp.actions.PPTInteractiveQuestionStopAnswering");
        // Keys starting with "AI", here and further down, map into the aiwrite package, and each
        // of those class names ends in Action.
        annoCaches.put("AIClosedPlayer","com.dradenor.yike.mvp.aiwrite.AIClosedPlayerAction");
        annoCaches.put("flowerAudioRecord","com.dradenor.yike.mvp.actions.FlowerAudioRecord");
        // Keys may carry prefixes such as "app_zbk_" that the class names drop; this one yields
        // MvpOralLiveUploadLocalVideo.
        annoCaches.put("app_zbk_uploadLocalVideoRecord","com.dradenor.yike.mvp.actions.MvpOralLiveUploadLocalVideo");
        annoCaches.put("AIZMSPlayerOpen","com.dradenor.yike.mvp.aiwrite.AIZMSPlayerOpenAction");
        annoCaches.put("exerciseBookCloseCocos","com.dradenor.yike.mvp.container.base.action.ExerciseBookCloseCocosAction");
        // "captureStyle", "GetDrawImage" and "captureData" all resolve into the
        // plugin.ppt.capture.actions package, despite their differing key styles.
        annoCaches.put("captureStyle","com.dradenor.yike.mvp.plugin.ppt.capture.actions.CaptureStyleAction");
        annoCaches.put("livePlayAudio","com.dradenor.yike.mvp.actions.MvpOralLivePlayAudio");
        // Key and class prefixes differ here: "HDStartRecord" resolves to HxStartRecord. Further
        // down, "HDEndRecord" resolves to HxStopRecord, so the key's verb does not match the
        // class's verb either.
        annoCaches.put("HDStartRecord","com.dradenor.yike.mvp.actions.HxStartRecord");
        annoCaches.put("oral_answerAgain","com.dradenor.yike.mvp.aioral.navigation.AiOralAnswerAgainAction");
        annoCaches.put("exerciseBookOpenCocos","com.dradenor.yike.mvp.container.base.action.ExerciseBookOpenCocosAction");
        annoCaches.put("openLiveWindow","com.dradenor.yike.mvp.actions.OpenLiveWindowAction");
        annoCaches.put("InteractiveBottomHeight","com.dradenor.yike.mvp.actions.InteractiveBottomHeightAction");
        annoCaches.put("startVideoRecord","com.dradenor.yike.mvp.actions.StartVideoRecordAction");
        annoCaches.put("interactionAnswerResult","com.dradenor.yike.mvp.actions.InteractionAnswerResultAction");
        // "liveCommonAudioAuthority", "closeLiveAudioAuthority" and "liveAudioAuthority" are three
        // separate keys with three separate classes, and none of those classes has an Action
        // suffix.
        annoCaches.put("liveCommonAudioAuthority","com.dradenor.yike.mvp.actions.LiveCommonAudioAuthority");
        annoCaches.put("HDMakeInteractFullScreen","com.dradenor.yike.mvp.actions.HDMakeInteractFullScreenAction");
        annoCaches.put("AIResetReqIdFun","com.dradenor.yike.mvp.aiwrite.AIResetReqIdFunAction");
        // Suffixes are not uniform: "mvpplayvideo" gives MvpPlayVideoAction, while "mvpvideoclose"
        // above gives MvpVideoClose.
        annoCaches.put("mvpplayvideo","com.dradenor.yike.mvp.actions.MvpPlayVideoAction");
        annoCaches.put("checkVolumeLevel","com.dradenor.yike.mvp.actions.CheckVolumeLevelAction");
        annoCaches.put("recognitionStart","com.dradenor.yike.mvp.container.base.action.RecognitionStartAction");
        // Classes with a PPT prefix are reached through keys without it; for example,
        // "ReadyToReceive" gives PPTReadyToReceiveWebAction.
        annoCaches.put("ReadyToReceive","com.dradenor.yike.mvp.plugin.ppt.action.PPTReadyToReceiveWebAction");
        annoCaches.put("interactPraiseData","com.dradenor.yike.mvp.actions.InteractPraiseDataAction");
        annoCaches.put("FileRead","com.dradenor.yike.mvp.actions.PPTFileReadWebAction");
        // The class name (JudgLowDeviceAction) shares almost no text with the key "isLowDevice",
        // so searching for the key text will not find the class.
        annoCaches.put("isLowDevice","com.dradenor.yike.mvp.actions.JudgLowDeviceAction");
        annoCaches.put("updateVirtualHuman","com.dradenor.yike.mvp.aiwrite.UpdateVirtualHumanAction");
        annoCaches.put("checkAudioPermission","com.dradenor.yike.mvp.container.base.action.CheckAudioPermissionAction");
        annoCaches.put("AISocketStop","com.dradenor.yike.mvp.aiwrite.AISocketStopAction");
        annoCaches.put("GetDrawImage","com.dradenor.yike.mvp.plugin.ppt.capture.actions.GetDrawImageAction");
        annoCaches.put("HDRemoveAvatar","com.dradenor.yike.mvp.hx.interact1vn.actions.HDRemoveAvatarAction");
        annoCaches.put("exitRoom","com.dradenor.yike.mvp.actions.ExitRoomAction");
        annoCaches.put("mvpRecordStop","com.dradenor.yike.mvp.actions.MVPRecordStopAction");
        annoCaches.put("AIVirtualHumanIsReady","com.dradenor.yike.mvp.aiwrite.AIVirtualHumanIsReadyAction");
        annoCaches.put("AISocketStart","com.dradenor.yike.mvp.aiwrite.AISocketStartAction");
        annoCaches.put("SendSignal","com.dradenor.yike.mvp.actions.PPTSendSignalWebAction");
        annoCaches.put("app_zbk_deleteLocalVideoRecord","com.dradenor.yike.mvp.actions.MvpOralLiveDelLocalVideo");
        annoCaches.put("PutLocalStorage","com.dradenor.yike.mvp.actions.PPTPutLocalStorageWebAction");
        annoCaches.put("closeLiveAudioAuthority","com.dradenor.yike.mvp.actions.CloseLiveAudioAuthority");
        annoCaches.put("mvpvideotime","com.dradenor.yike.mvp.actions.MvpVideoTime");
        annoCaches.put("CoursewareAreaClicked","com.dradenor.yike.mvp.actions.CoursewareAreaClickedWebAction");
        annoCaches.put("AIAlertShow","com.dradenor.yike.mvp.aiwrite.AIAlertShowAction");
        annoCaches.put("HDAvatarLocate","com.dradenor.yike.mvp.hx.interact1vn.actions.HDAvatarLocateAction");
        annoCaches.put("exerciseBookCocosReset","com.dradenor.yike.mvp.container.base.action.ExerciseBookCocosResetAction");
        annoCaches.put("mvpLowPerformanceShow","com.dradenor.yike.mvp.actions.MvpLowPerformanceShowAction");
        annoCaches.put("InteractiveQuestionClosed","com.dradenor.yike.mvp.actions.PPTInteractiveQuestionClosed");
        annoCaches.put("FileAppend","com.dradenor.yike.mvp.actions.PPTFileAppendWebAction");
        annoCaches.put("preCoursewareControl","com.dradenor.yike.mvp.container.base.action.PreCoursewareControlAction");
        annoCaches.put("updatePreviewFrame","com.dradenor.yike.mvp.actions.UpdatePreviewFrameAction");
        annoCaches.put("AIASRStartAudio","com.dradenor.yike.mvp.aiwrite.AIASRStartAudioAction");
        annoCaches.put("closeMvpSellCourseRecommend","com.dradenor.yike.mvp.actions.CloseMvpSellCourseRecommendAction");
        annoCaches.put("AppReady","com.dradenor.yike.mvp.plugin.ppt.action.PPTAppReadyWebAction");
        annoCaches.put("mvpresumeplay","com.dradenor.yike.mvp.actions.MvpVideoResumeAction");
        annoCaches.put("exerciseBookSourceList","com.dradenor.yike.mvp.container.base.action.ExerciseBookSourceListAction");
        annoCaches.put("dictateBeginShowAnimate","com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpOralDictateBeginShowAnimate");
        annoCaches.put("FileDelete","com.dradenor.yike.mvp.actions.PPTFileDeleteWebAction");
        annoCaches.put("liveBeginVideoRecord","com.dradenor.yike.mvp.actions.MvpOralLiveBeginVideoRecord");
        // The "Zip" key prefix does not predict the package: "ZipIsReady" and "ZipDownload"
        // resolve into mvp.actions, while "ZipShowLoadingUI" and "ZipShowDownErrorUI" resolve into
        // plugin.ppt.action.
        annoCaches.put("ZipIsReady","com.dradenor.yike.mvp.actions.MvpZipIsReadyAction");
        annoCaches.put("removeMvpLoading","com.dradenor.yike.mvp.plugin.ppt.action.PPTRemoveMvpLoadingWebAction");
        annoCaches.put("mvpCanShowHandRecognise","com.dradenor.yike.mvp.aidetect.actions.MvpCanShowHandRecogniseAction");
        annoCaches.put("liveShowThumb","com.dradenor.yike.mvp.hx.interact1vn.actions.LiveShowThumbAction");
        annoCaches.put("liveMVPShowCommonAlertView","com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpLiveMVPShowCommonAlertView");
        annoCaches.put("liveUploadRecord","com.dradenor.yike.mvp.actions.MvpOralLiveUploadRecord");
        annoCaches.put("mvpvideopause","com.dradenor.yike.mvp.actions.MvpVideoPauseAction");
        annoCaches.put("interactFullScreen","com.dradenor.yike.mvp.actions.MvpInteractFullScreenAction");
        annoCaches.put("checkWebgl","com.dradenor.yike.mvp.actions.CheckWebglAction");
        annoCaches.put("CoursewareReady","com.dradenor.yike.mvp.plugin.ppt.action.PPTCoursewareReadyWebAction");
        annoCaches.put("GetGroupUserInfo","com.dradenor.yike.mvp.actions.GetGroupUserInfoAction");
        annoCaches.put("mvpcurposition","com.dradenor.yike.mvp.actions.MvpVideoCurPositionAction");
        annoCaches.put("exerciseBookCocosSubmitData","com.dradenor.yike.mvp.container.base.action.ExerciseBookCocosSubmitDataAction");
        annoCaches.put("communicateFE2NA","com.dradenor.yike.mvp.actions.CommunicateFE2NA");
        annoCaches.put("ToolbarClickTimer","com.dradenor.yike.mvp.actions.PPTToolbarClickTimerWebAction");
        annoCaches.put("ZipShowDownErrorUI","com.dradenor.yike.mvp.plugin.ppt.action.MvpZipShowDownErrorUIAction");
        annoCaches.put("liveBeginRecord","com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpOralLiveBeginRecord");
        annoCaches.put("captureData","com.dradenor.yike.mvp.plugin.ppt.capture.actions.CaptureDataAction");
        annoCaches.put("liveAudioAuthority","com.dradenor.yike.mvp.actions.LiveAudioAuthority");
        annoCaches.put("ZipDownload","com.dradenor.yike.mvp.actions.MvpZipDownloadAction");
        annoCaches.put("ZipShowLoadingUI","com.dradenor.yike.mvp.plugin.ppt.action.MvpZipShowLoadingUIAction");
        annoCaches.put("mvpExerciseFinish","com.dradenor.yike.mvp.actions.MvpExerciseFinishAction");
        annoCaches.put("HDGetCommonParams","com.dradenor.yike.mvp.actions.HDGetCommonParamsAction");
        annoCaches.put("AIStopPlayAudio","com.dradenor.yike.mvp.aiwrite.AIStopPlayAudioAction");
        // This value starts with a lowercase class name, exerciseBookCloseCocosPageAction, unlike
        // its neighbours; it is stored and returned exactly as written.
        annoCaches.put("exerciseBookCloseCocosPage","com.dradenor.yike.mvp.container.base.action.exerciseBookCloseCocosPageAction");
        annoCaches.put("recognitionCancel","com.dradenor.yike.mvp.container.base.action.RecognitionCancelAction");
        // "RecoverPage" and the later "RecoveryFinished" differ only slightly in spelling yet map
        // to different classes in different packages, so a near-miss key returns null rather than
        // a close match.
        annoCaches.put("RecoverPage","com.dradenor.yike.mvp.actions.PPTRecoverPageWebAction");
        annoCaches.put("AIVirtualHumanOpen","com.dradenor.yike.mvp.aiwrite.AIVirtualHumanOpenAction");
        annoCaches.put("HDEndRecord","com.dradenor.yike.mvp.actions.HxStopRecord");
        annoCaches.put("liveEndRecord","com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpOralLiveEndRecord");
        annoCaches.put("stopVideoRecord","com.dradenor.yike.mvp.actions.StopVideoRecordAction");
        // Keys prefixed with "oral_", such as "oral_initNativeLayout" and "oral_answerAgain", keep
        // the underscore but map to classes named AiOral… in the aioral packages.
        annoCaches.put("oral_initNativeLayout","com.dradenor.yike.mvp.aioral.bridge.AiOralInitNativeLayoutAction");
        annoCaches.put("AIInteractionRequest","com.dradenor.yike.mvp.aiwrite.AIInteractionRequestAction");
        annoCaches.put("mvpvideoseek","com.dradenor.yike.mvp.actions.MvpVideoSeekAction");
        annoCaches.put("HDEndOnStageAnswer","com.dradenor.yike.mvp.actions.HDEndOnStageAnswerAction");
        annoCaches.put("app_zbk_checkLocalVideoRecord","com.dradenor.yike.mvp.actions.MvpOralLiveCheckLocalVideo");
        annoCaches.put("delVideoRecord","com.dradenor.yike.mvp.actions.MvpOralLiveDelVideoRecord");
        annoCaches.put("mvpRecordCancel","com.dradenor.yike.mvp.actions.MVPRecordCancelAction");
        annoCaches.put("openAppRuoterPage","com.dradenor.yike.mvp.actions.OpenAppRuoterPageAction");
        annoCaches.put("AIASRStopAudio","com.dradenor.yike.mvp.aiwrite.AIASRStopAudioAction");
        annoCaches.put("mvpRecordStart","com.dradenor.yike.mvp.actions.MVPRecordStartAction");
        annoCaches.put("mvpvideofast","com.dradenor.yike.mvp.actions.MvpVideoFast");
        annoCaches.put("startPreviewAndUp","com.dradenor.yike.mvp.actions.StartPreviewAndUpAction");
        annoCaches.put("recognitionStop","com.dradenor.yike.mvp.container.base.action.RecognitionStopAction");
        annoCaches.put("RecoveryFinished","com.dradenor.yike.mvp.plugin.ppt.action.PPTRecoveryFinishedWebAction");
    }

    /**
     * For example, "mvpvideoseek" returns "com.dradenor.yike.mvp.actions.MvpVideoSeekAction", while
     * "MvpVideoSeek" returns null.
     */
    @Override
    public String findAction(String name) {
        // patch-method
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45950, new Class[]{String.class}, String.class);
        // A supported patch result is returned directly, even if null, so the table below is
        // bypassed entirely for that call.
        if (proxy.isSupported)
            return (String) proxy.result;
        // Unregistered names and a null name both give null, because no null key is stored in the
        // map.
        return annoCaches.get(name);
    }
}
