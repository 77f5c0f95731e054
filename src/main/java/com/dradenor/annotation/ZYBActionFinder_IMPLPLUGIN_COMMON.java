/*
 * Turns an action type string from web content into the fully qualified name of its handler class,
 * returned as a plain string. The constructor fills a static map of type-to-class-name pairs.
 * findAction first gives the Robust patch proxy a chance to answer, then falls back to an
 * exact-key lookup in that map.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 插件公用web Action
 */
public final class ZYBActionFinder_IMPLPLUGIN_COMMON implements WebActionContainer.IActionFinder {
    /**
     * Patch redirect handed to PatchProxy.proxy on every findAction call; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so every instance shares one map; each construction puts the same pairs again, and
     * HashMap.put replaces equal keys, so the contents stay unchanged.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLPLUGIN_COMMON() {
        // Values are class names kept as strings; nothing here loads or checks them.
        annoCaches.put("getCacheSpaceInfo", "com.syronix.airclass.live.h5.action.h5down.GetCacheSpaceInfoAction");
        annoCaches.put("submitTestSuccess", "com.syronix.airclass.live.h5.action.SubmitTestSuccessAction");
        annoCaches.put("uploadILabPhotoToCDN", "com.syronix.airclass.live.h5.action.UploadILabPhotoToCDN");
        annoCaches.put("getLiveCacheList", "com.syronix.airclass.live.h5.action.h5down.GetLiveCacheListAction");
        annoCaches.put("mixFloatingButtonControl", "com.dradenor.yike.mvp.container.base.action.MixLiveFloatingButtonControlAction");
        annoCaches.put("getCurrentDownloadTask", "com.syronix.airclass.live.h5.action.h5down.GetCurrentDownloadTaskAction");
        annoCaches.put("exerciseBookCommonFeedback", "com.baidu.homework.activity.web.actions.ExerciseBookCommonFeedbackAction");
        annoCaches.put("getLiveImpResult", "com.baidu.homework.activity.web.actions.GetLiveImplResultAction");
        annoCaches.put("applyAudioPermissionDialog", "com.dradenor.yike.mvp.actions.ApplyPermissionDialogAction");
        annoCaches.put("requestRoomMode", "com.baidu.homework.activity.web.actions.RequestRoomModeAction");
        annoCaches.put("deleteCacheVideo", "com.syronix.airclass.live.h5.action.h5down.DeleteCacheVideoAction");
        annoCaches.put("corebusInteractResult", "com.baidu.homework.activity.web.actions.CorebusInteractResultAction");
        annoCaches.put("addLiveCacheDownLoad", "com.syronix.airclass.live.h5.action.h5down.AddLiveCacheDownLoadAction");
        // Keys match case-sensitively, so this one must be sent with its capital T.
        annoCaches.put("TimeSynchronization", "com.syronix.airclass.live.h5.action.TimeSynchronization");
        annoCaches.put("updateSellBoxSize", "com.baidu.homework.activity.web.actions.UpdateSellBoxSizeAction");
    }

    /**
     * Returns null for any type not in the map, including null, because HashMap.get finds no such
     * key.
     */
    @Override
    public String findAction(String type) {
        // Robust hotfix hook: a patch may replace this method's result
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 45951,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            // The cast throws ClassCastException if a patch supplies a result that is not a
            // String.
            return (String) result.result;
        }
        return annoCaches.get(type);
    }
}
