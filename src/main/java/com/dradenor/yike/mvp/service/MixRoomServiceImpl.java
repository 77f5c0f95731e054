/*
 * Starts the enter-classroom flow for a mixed-mode lesson from a route Uri. invokeService runs a
 * fixed sequence of gates: debounce, login, then grant check. Only after these does it clear old
 * cached data, build a StepInfo from the Uri's query values and hand it to EnterClassFlow with a
 * weak reference to the activity.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ToastUtils;
import com.baidu.media.FlowLogger;
import com.baidu.media.AutoReEntryParser;
import com.baidu.media.UriParamUtil;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.RoomGrantChecker;
import com.baidu.media.EnterClassFlow;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCacheClearUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.screen.IMixRoomService;
import com.syronix.arc.gate.Arc;

import java.lang.ref.WeakReference;

@Route(path = MixRouterAddress.MIX_ROOM)
public class MixRoomServiceImpl implements IMixRoomService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so the 2-second debounce spans all instances. Starting at 0 lets the first call
     * through.
     */
    private static long lastInvokeTime = 0;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 77508, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a call at 10000 ms sets the stamp. A call at 11500 ms differs by 1500 and is
        // blocked, while one at 12100 ms passes.
        if (System.currentTimeMillis() - lastInvokeTime < 2000) {
            FlowLogger.debug("2s内重复点击,拦截本次点击");
            ToastUtils.showShortToast("请勿重复点击");
            return;
        }
        // Stamped before the login and grant checks, so a failed attempt also blocks retries for 2
        // seconds.
        lastInvokeTime = System.currentTimeMillis();
        if (!LiveCommonHelper.getInstance().isLogin2()) {
            ToastUtils.showShortToast("用户未登录");
            FlowLogger.debug("用户未登录");
            LiveCommonHelper.getInstance().loginWithContext(activity);
            return;
        }
        try {
            // Local offline mix data is cleared before the grant check, so it is gone even when
            // the grant fails.
            OfflineMixLocalStore.Companion.getLazyInstance().clearMixLocal();
            if (!RoomGrantChecker.checkGranted(activity, UriParamUtil.getLong(uri, "courseId"), UriParamUtil.getLong(uri, "lessonId"))) {
                FlowLogger.error("granted 失败");
                return;
            }
        } catch (Exception e) {
            FlowLogger.debug("granted Exception:" + e);
            e.printStackTrace();
            return;
        }
        BaseCacheClearUtil.clearBeforeData();
        long courseId = UriParamUtil.getLong(uri, "courseId");
        long lessonId = UriParamUtil.getLong(uri, "lessonId");
        // Missing query values fall back to defaults: liveStage 0, from "unknown", guestMode 0 and
        // pangtingSign empty.
        int liveStage = UriParamUtil.getInt(uri, "liveStage", 0);
        // The full Uri is stored per course and lesson for AutoReEntryParser, and again as the
        // StepInfo app router.
        AutoReEntryParser.storeRouter(courseId, lessonId, uri.toString());
        StepInfo stepInfo = new StepInfo(courseId, lessonId, null, false, true, UriParamUtil.getString(uri, "from", "unknown"), UriParamUtil.getInt(uri, "guestMode", 0), UriParamUtil.getString(uri, "pangtingSign", ""));
        stepInfo.setMixRoom(true);
        stepInfo.setLiveStage(liveStage);
        stepInfo.setEnterRoomTimestamp(DateUtils.getApproximateServerTimeMillis());
        stepInfo.setAppRouter(uri.toString());
        stepInfo.storeInfoOnly();
        FlowLogger.debug("-------------------MixRoomServiceImpl 进教室流程开始-------------------");
        FlowLogger.info(stepInfo.toString());
        Arc.logUpdateLessonID(String.valueOf(lessonId));
        EnterClassFlow.enterClass(stepInfo, new WeakReference<>(activity));
    }

}
