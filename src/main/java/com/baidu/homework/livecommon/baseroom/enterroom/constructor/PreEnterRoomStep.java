/*
 * Runs the pre-enter stage: it clears skin state, sends the pre request built from the step info
 * with the current time, and on a complete reply caches its init and preloading parts under the
 * course and lesson. Later steps read those caches, and requestEnter in particular needs the
 * cached init. The result goes to onResult, while a missing part or a network error goes to
 * onError.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.constructor;

import android.content.Context;

import com.baidu.media.NetErrorMessages;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.StatLogger;
import com.baidu.media.KeyValueStore;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomPre;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class PreEnterRoomStep extends BaseConstructor<EnterRoomPre> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PreEnterRoomStep(Context context, StepInfo stepInfo, EnterRoomCallback<EnterRoomPre> enterRoomCallback) {
        super(context, stepInfo, enterRoomCallback);
    }

    /**
     * onStart fires first, and skin state is cleared before the request, so any skin reload after
     * it depends on the new preloading data.
     */
    public void requestPreEnter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callback.onStart();
        ChangeSkinUtil.clear();
        // stepInfo must be non-null, because its getters are called directly while the input is
        // built; the last flag is 1 only when switchBean exists and its isNm is true.
        NetRequestSender.send(this.context, EnterRoomPre.Input.buildInput(this.stepInfo.getCourseId(), this.stepInfo.getLessonId(), 1, LcsConfigHelper.CONFIG_FLAG, LcsConfigHelper.SUBJECT_TYPE, LcsConfigHelper.buildLessonParams(this.stepInfo.getCourseId(), this.stepInfo.getLessonId()), System.currentTimeMillis(), LcsConfigHelper.TIMEOUT_SECONDS, this.stepInfo.getGuestMode(), this.stepInfo.getPangtingSign(), this.stepInfo.getLiveStage(), this.stepInfo.getAppRouter(), (this.stepInfo.getSwitchBean() == null || !this.stepInfo.getSwitchBean().isNm) ? 0 : 1), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(EnterRoomPre enterRoomPre) {
                if (PatchProxy.proxy(new Object[]{enterRoomPre}, this, changeQuickRedirect, false, 13012, new Class[]{EnterRoomPre.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reply, preloading and init must all be present; otherwise one error is
                // reported and nothing is cached.
                if (enterRoomPre == null || enterRoomPre.preloading == null || enterRoomPre.init == null) {
                    PreEnterRoomStep.this.callback.onError("pre接口有问题 NULL", null);
                    return;
                }
                Gson gson = new Gson();
                // Gson turns init into JSON and back into AppUpdateStoreInfo, so only the fields
                // whose names match carry over.
                AppUpdateStoreInfo.getInstance().storeUpdateInfoNew(gson.fromJson(gson.toJson(enterRoomPre.init), AppUpdateStoreInfo.class));
                TeachingInit.RoomInfo roomInfo = enterRoomPre.init.roomInfo;
                // liveRoomExtraInfo is logged only when the init holds roomInfo.
                if (roomInfo != null) {
                    StatLogger.record("liveRoomExtraInfo", roomInfo.liveRoomExtraInfo);
                }
                // Both caches are filled before onResult, so code run from the callback can
                // already read them for this course and lesson.
                InitCache.getInstance().storeValue(PreEnterRoomStep.this.stepInfo.getCourseId(), PreEnterRoomStep.this.stepInfo.getLessonId(), enterRoomPre.init);
                PreloadingCache.getInstance().storeValue(PreEnterRoomStep.this.stepInfo.getCourseId(), PreEnterRoomStep.this.stepInfo.getLessonId(), enterRoomPre.preloading);
                // skinsDownloadType is stored as its string form.
                KeyValueStore.putString("SKINS_DOWNLOAD_TYPE", enterRoomPre.preloading.skinsDownloadType + "");
                PreEnterRoomStep.this.callback.onResult(enterRoomPre);
            }

            // The listener passes a plain Object; this casts it and hands it to the typed handler
            // above.
            @Override // com.baidu.homework.common.net.Net.SuccessListener
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13013, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((EnterRoomPre) obj);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The message is built from the context, the pre path and the NetError, which is also
            // passed on unchanged.
            @Override // com.baidu.homework.common.net.Net.ErrorListener
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 13014, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                PreEnterRoomStep.this.callback.onError(NetErrorMessages.formatErrorMessage(PreEnterRoomStep.this.context, "/liveme/student/classroom/pre", netError), netError);
            }
        });
    }
}
