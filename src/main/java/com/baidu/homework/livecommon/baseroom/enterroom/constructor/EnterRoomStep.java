/*
 * Runs the enter stage of joining a live classroom: it reads the init data cached for the step's
 * course and lesson, builds the enter request from it and the step info, sends it, and checks the
 * reply. A reply that passes the checks is stored in InitRoomCache and SignalCache and passed to
 * onResult. A failed request or a failed check ends in onError. The init data must already be
 * cached, which PreEnterRoomStep does, so requestEnter has to run after the pre step. A trial room
 * whose listening time is used up opens a configured page and reports an error instead of
 * entering.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.constructor;

import com.baidu.media.LiveCommonHelper;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.media.ToastUtil5;
import com.baidu.media.SettingsStore;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.GsonUtil2;
import com.baidu.media.StatisticsLogger;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.ConfigKeys;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomEnter;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.ImpAdConfig;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.MarketPopopConfig;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

public class EnterRoomStep extends BaseConstructor<EnterRoomEnter> {
    /**
     * Robust hot-patch hook; methods that begin with a PatchProxy.proxy check return the patched
     * result instead of running their own body when a patch handles them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EnterRoomStep(Context context, StepInfo stepInfo, EnterRoomCallback<EnterRoomEnter> enterRoomCallback) {
        super(context, stepInfo, enterRoomCallback);
    }

    /**
     * Returns true only when some roomInfo entry has the liveRoomId captured from the cached init
     * data; a null initroom gives false.
     */
    private boolean isRoomValid(TeachingInitroom teachingInitroom, long liveRoomId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{teachingInitroom, new Long(liveRoomId)}, this, changeQuickRedirect, false, 13004, new Class[]{TeachingInitroom.class, Long.TYPE}, Boolean.TYPE);
        // A patch that handles this call supplies the answer and the scan below is skipped.
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (teachingInitroom == null) {
            return false;
        }
        for (TeachingInitroom.RoomInfoItem roomInfoItem : teachingInitroom.roomInfo) {
            if (roomInfoItem.liveRoomId == liveRoomId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both courseId and lessonId in the reply's courseInfo must equal the step's values; a null
     * initroom or courseInfo fails the check.
     */
    private boolean isCourseLessonMatch(TeachingInitroom teachingInitroom, long courseId, long lessonId) {
        return (teachingInitroom == null || teachingInitroom.courseInfo == null || courseId != teachingInitroom.courseInfo.courseId || lessonId != teachingInitroom.courseInfo.lessonId) ? false : true;
    }

    /**
     * Takes the highest positive packId in pageData and falls back to the server's maxPackId when
     * none is above zero, for example packIds 3, 7, 5 give 7, while an empty list returns
     * signalrestore.maxPackId.
     */
    public static long getMaxPackId(Signalrestore signalrestore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{signalrestore}, null, changeQuickRedirect, true, 13005, new Class[]{Signalrestore.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        long maxPackId = 0;
        Iterator<Signalrestore.PageDataItem> it = signalrestore.pageData.iterator();
        while (it.hasNext()) {
            long packId = it.next().packId;
            if (packId > maxPackId) {
                maxPackId = packId;
            }
        }
        return maxPackId > 0 ? maxPackId : signalrestore.maxPackId;
    }

    /**
     * After onStart, each unpatched path ends in one onError or onResult call, at once for missing
     * step or init data, or later from one of the listeners.
     */
    public void requestEnter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callback.onStart();
        if (this.stepInfo == null) {
            this.callback.onError("stepInfo数据异常，请重试", null);
            return;
        }
        // Null when no init data was stored for this course and lesson, for example when the pre
        // step has not succeeded.
        final TeachingInit teachingInit = InitCache.getInstance().getValue_2(this.stepInfo.getCourseId(), this.stepInfo.getLessonId());
        if (teachingInit == null || teachingInit.roomInfo == null) {
            this.callback.onError("Init数据异常，请重试", null);
            return;
        }
        // Policy is sent as JSON only for rooms RoomData.isNm rejects and is empty otherwise;
        // liveStage is sent as a string; the last flag is 1 only when switchBean exists and its
        // isNm is true.
        EnterRoomEnter.Input input = EnterRoomEnter.Input.buildInput(this.stepInfo.getCourseId(), this.stepInfo.getLessonId(), teachingInit.roomInfo.liveRoomId, RoomData.isNm(this.stepInfo.getCourseId(), this.stepInfo.getLessonId()) ? "" : GsonUtil2.getInstance().toJson2(teachingInit.policy), 1, teachingInit.roomInfo.liveStage + "", teachingInit.classCommonData, LcsConfigHelper.CONFIG_FLAG, LcsConfigHelper.SUBJECT_TYPE, LcsConfigHelper.buildLessonParams(this.stepInfo.getCourseId(), this.stepInfo.getLessonId()), LcsConfigHelper.TIMEOUT_SECONDS, teachingInit.roomInfo.roomType, teachingInit.roomInfo.roomMode, this.stepInfo.getAppRouter(), (this.stepInfo.getSwitchBean() == null || !this.stepInfo.getSwitchBean().isNm) ? 0 : 1);
        // Queues a network check for the host of the enter path before the request is sent.
        StatisticsLogger.PingQueue.submit(LiveCommonHelper.getHost5(), 2, "/liveme/student/classroom/enter", "接口请求前网络检测");
        NetRequestSender.send(this.context, input, new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(EnterRoomEnter enterRoomEnter) {
                if (PatchProxy.proxy(new Object[]{enterRoomEnter}, this, changeQuickRedirect, false, 13008, new Class[]{EnterRoomEnter.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Checks run in order (null reply, room id, course and lesson), and the first to
                // fail decides the error message.
                if (enterRoomEnter == null) {
                    EnterRoomStep.this.callback.onError("ENTER接口请求失败[服务端返回空数据]", null);
                } else if (!EnterRoomStep.this.isRoomValid(enterRoomEnter.initroom, teachingInit.roomInfo.liveRoomId)) {
                    EnterRoomStep.this.callback.onError("ENTER接口请求结果[房间校验失败]", null);
                } else if (!EnterRoomStep.this.isCourseLessonMatch(enterRoomEnter.initroom, EnterRoomStep.this.stepInfo.getCourseId(), EnterRoomStep.this.stepInfo.getLessonId())) {
                    EnterRoomStep.this.callback.onError("ENTER接口请求结果[课程校验失败]", null);
                } else {
                    // modelCheck and StyleConfigDTO.transfer run before the initroom is cached, so
                    // whatever they change on it is in the stored copy.
                    enterRoomEnter.modelCheck();
                    StyleConfigDTO.transfer(enterRoomEnter.initroom);
                    InitRoomCache.getInstance().storeValue(EnterRoomStep.this.stepInfo.getCourseId(), EnterRoomStep.this.stepInfo.getLessonId(), enterRoomEnter.initroom);
                    LivePreferenceUtils.setString(LiveCommonPreference.KEY_LIVE_FEEDBACK_URL, enterRoomEnter.initroom.appConfig.feedbackUrl);
                    // Trial time counts as used up when the configured duration minus the larger
                    // of the server and local durations is not positive, for example 600 minus
                    // max(300, 650) gives -50, so the room closes; with mode other than 1 or a
                    // duration of 0 or less, entry always continues.
                    int localDuration = SettingsStore.getDuration(EnterRoomStep.this.stepInfo.getCourseId(), EnterRoomStep.this.stepInfo.getLessonId());
                    // Trial listening not used up yet (or not a trial room): continue entering normally
                    if (RoomData.getCurrentRoomMode(EnterRoomStep.this.stepInfo.getCourseId(), EnterRoomStep.this.stepInfo.getLessonId()) != 1 || enterRoomEnter.initroom.appConfig.pangtingConfig.duration <= 0 || enterRoomEnter.initroom.appConfig.pangtingConfig.duration - Math.max(enterRoomEnter.initroom.studentInfo.curcalcDuration, localDuration) > 0) {
                        // maxPackId is replaced with the highest pageData packId before the result
                        // is delivered to the callback.
                        SignalCache.getInstance().storeValue(EnterRoomStep.this.stepInfo.getCourseId(), EnterRoomStep.this.stepInfo.getLessonId(), enterRoomEnter.signalrestore);
                        enterRoomEnter.signalrestore.maxPackId = EnterRoomStep.getMaxPackId(enterRoomEnter.signalrestore);
                        EnterRoomStep.this.callback.onResult(enterRoomEnter);
                        return;
                    }
                    // Trial over: the exit page comes from one of two switch configs read for this
                    // course and lesson.
                    ConfigWrapper switchConfig = SwitchConfigs.getSwitchConfig(EnterRoomStep.this.stepInfo.getCourseId(), EnterRoomStep.this.stepInfo.getLessonId(), ConfigKeys.MARKETINGPOPUPSWITCH, new TypeToken<MarketPopopConfig>() {
                    }.getType());
                    ConfigWrapper switchConfig2 = SwitchConfigs.getSwitchConfig(EnterRoomStep.this.stepInfo.getCourseId(), EnterRoomStep.this.stepInfo.getLessonId(), ConfigKeys.IMPADSWITCH, new TypeToken<ImpAdConfig>() {
                    }.getType());
                    // The IMPADSWITCH url wins when its status is 1 and it has a value, and
                    // outRoom=1 is added with & if the url already has a query, so p?a=1 becomes
                    // p?a=1&outRoom=1. Otherwise the marketing popup url is used, and if neither
                    // applies the url stays empty.
                    String str = "";
                    if (switchConfig2.status == 1 && switchConfig2.value != null) {
                        str = ((ImpAdConfig) switchConfig2.value).url;
                        if (!TextUtils.isEmpty(str)) {
                            str = str.contains("?") ? str + "&outRoom=1" : str + "?outRoom=1";
                        }
                    } else if (switchConfig.status == 1 && switchConfig.value != null) {
                        str = ((MarketPopopConfig) switchConfig.value).url;
                    }
                    // The context must be an Activity here because it is cast for the page jump.
                    PageJumpHelper.pageJump((Activity) EnterRoomStep.this.context, str);
                    ToastUtil5.showToast("试听已结束");
                    // Reported as an error so the flow stops instead of entering the room.
                    EnterRoomStep.this.callback.onError("试听已结束,直接跳转到试听结束页", null);
                }
            }

            // The listener passes a plain Object; this casts it and hands it to the typed handler
            // above.
            @Override // com.baidu.homework.common.net.Net.SuccessListener
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13009, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((EnterRoomEnter) obj);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.Net.ErrorListener
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 13010, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The failure goes to the crash reporter with the enter path and the NetError text
                // before the callback is told.
                com.baidu.media.CrashReporter.report(new Exception("/liveme/student/classroom/enter\n" + netError.toString()));
                EnterRoomStep.this.callback.onError("enter接口请求失败", netError);
            }
        });
    }
}
