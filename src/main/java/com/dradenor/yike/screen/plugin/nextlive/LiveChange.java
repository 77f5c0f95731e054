/*
 * Switches the live room to another course lesson through a chain of asynchronous requests.
 * changeLive shows the optional loading overlay and, after randomDelay milliseconds on a
 * main-thread handler, runs entry, which sends a CloudRequest. Its success triggers requestInfo's
 * ClassInitRequest, whose success starts an InitroomRequest from the cached init record, whose
 * success calls enterRoom. enterRoom reads three per-lesson caches and asks the activity to change
 * classroom. The isCancel flag is the shared stop signal: cancel sets it, changeLive clears it,
 * and entry, requestInfo, enterRoom and error return while it is set, so late callbacks from
 * requests already sent are ignored.
 */
package com.dradenor.yike.screen.plugin.nextlive;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.NetErrorReporter2;
import com.baidu.media.CloudRequest;
import com.baidu.media.ClassInitRequest;
import com.baidu.media.InitroomRequest;
import com.baidu.media.EnterRoomCallback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;
import com.dradenor.yike.screen.LiveRoomActivity;

public class LiveChange {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional listener told when a switch starts, succeeds with a null result, or fails with a
     * message; set through setCallback and cleared by release.
     */
    private EnterRoomCallback callback;
    private final long courseId;
    private Handler handler;
    /**
     * Checked at the top of every step of the chain; a set flag stops the chain at the next step.
     */
    private boolean isCancel;
    private final long lessonId;
    /**
     * Null unless the constructor's last flag is true, so every use is null-checked.
     */
    private LiveChangeLoading loading;
    /**
     * Milliseconds passed to Handler.postDelayed before entry runs; with 1500, the first request
     * starts 1.5 s after changeLive.
     */
    private int randomDelay;
    private static final String TAG = "LiveChange ";
    private LiveRoomActivity activity;

    public LiveChange(LiveRoomActivity liveRoomActivity, long courseId, long lessonId, int randomDelay, boolean z) {
        this.handler = new Handler(Looper.getMainLooper());
        this.randomDelay = randomDelay;
        this.activity = liveRoomActivity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // The StepManager is set up for this course and lesson before any request runs.
        StepManager.getInstance().init(courseId, lessonId, null, false, true, "LiveChange", 0, "");
        // Only when z is true is an overlay built; its close button cancels the switch.
        if (z) {
            LiveChangeLoading liveChangeLoading = new LiveChangeLoading(liveRoomActivity);
            this.loading = liveChangeLoading;
            liveChangeLoading.setListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 79474, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Closing only marks the switch cancelled; requests already sent still finish,
                    // but their callbacks stop at the isCancel checks.
                    LiveChange.this.cancel();
                }
            });
        }
    }

    /**
     * Final step, reached from the InitroomRequest success. All three cached records for this
     * course and lesson must exist; if any is missing, a data error is reported instead of
     * switching.
     */
    private void enterRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79468, new Class[0], Void.TYPE).isSupported || this.isCancel) {
            return;
        }
        StepInfo stepInfo = StepInfoCache.getInstance().getValue_2(this.courseId, this.lessonId);
        TeachingInit teachingInit = InitCache.getInstance().getValue_2(this.courseId, this.lessonId);
        TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue_2(this.courseId, this.lessonId);
        if (stepInfo == null || teachingInit == null || teachingInitroom == null) {
            error("数据异常，请重试");
            return;
        }
        try {
            // If the common service says an app update applies, the switch counts as handled:
            // success is reported with code 3 and the method returns without changing room,
            // calling the callback or hiding the overlay. An exception from this check is printed
            // and the switch goes on.
            if (ServiceProvider.get(CommonService.class).judgeAndDoUpdate("enterClass", stepInfo.getFrom())) {
                EnterRoomRateReporter.reportEnterRoomSuccess(this.courseId, this.lessonId, 3, "命中升级");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveStatEvents2.reportEvent(LiveStatEvents2.enterEvent, this.courseId, this.lessonId);
        SwitchBean switchBean = new SwitchBean();
        // Only the target live room id from the cached init record is passed to the activity.
        switchBean.toLiveRoomId = teachingInit.roomInfo.liveRoomId;
        this.activity.changeClassRoom(this.courseId, this.lessonId, switchBean);
        // The callback hears of success only after changeClassRoom returns, and the overlay is
        // removed last.
        EnterRoomCallback enterRoomCallback = this.callback;
        if (enterRoomCallback != null) {
            enterRoomCallback.onResult(null);
        }
        LiveChangeLoading liveChangeLoading = this.loading;
        if (liveChangeLoading != null) {
            liveChangeLoading.hideLoading();
        }
    }

    /**
     * First request step, run from the delayed runnable that changeLive posts.
     */
    private void entry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79465, new Class[0], Void.TYPE).isSupported || this.isCancel) {
            return;
        }
        LiveStatEvents2.reportEvent(LiveStatEvents2.clickEvent, this.courseId, this.lessonId, "isNew", "1");
        StepInfo stepInfo = StepInfoCache.getInstance().getValue_2(this.courseId, this.lessonId);
        if (stepInfo != null) {
            // Stamps the cached step info with approximate server time as the entry moment;
            // skipped when the cache holds nothing for this lesson.
            stepInfo.setEnterRoomTimestamp(DateUtils.getApproximateServerTimeMillis());
        }
        RoomBaseActivity.L.e(TAG, "开始进入：info = " + stepInfo);
        // A lessonId of 0 is logged as the fixed text "233"; any other id is logged as its decimal
        // text, so 5001 becomes "5001".
        String lessonIdText = "233";
        long currentLessonId = this.lessonId;
        if (currentLessonId != 0) {
            lessonIdText = String.valueOf(currentLessonId);
        }
        Arc.logUpdateLessonID(lessonIdText);
        // The held config model is cleared before the cloud request is sent.
        LcsConfigHelper.getInstance().setConfigModel(null);
        new CloudRequest(this.activity, this.courseId, this.lessonId, new EnterRoomCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.media.EnterRoomCallback
            public void onError(String message, NetError netError) {
                if (PatchProxy.proxy(new Object[]{message, netError}, this, changeQuickRedirect, false, 79477, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every request failure goes through error, which does nothing after cancel.
                LiveChange.this.error(message);
            }

            @Override // com.baidu.media.EnterRoomCallback
            public void onStart() {
            }

            @Override // com.baidu.media.EnterRoomCallback
            public void onResult(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 79476, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The CloudRequest result itself is not used; success only moves on to the class
                // init request.
                LiveChange.this.requestInfo();
            }
        }).send();
    }

    /**
     * Passes the message to the callback with a null NetError and turns the overlay into its
     * failure state.
     */
    private void error(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 79467, new Class[]{String.class}, Void.TYPE).isSupported || this.isCancel) {
            return;
        }
        EnterRoomCallback enterRoomCallback = this.callback;
        if (enterRoomCallback != null) {
            enterRoomCallback.onError(str, null);
        }
        LiveChangeLoading liveChangeLoading = this.loading;
        if (liveChangeLoading != null) {
            liveChangeLoading.showFail();
        }
    }

    /**
     * Second step, reached from the CloudRequest success; it nests the room request inside its own
     * success handler, so the two run strictly in order.
     */
    private void requestInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79466, new Class[0], Void.TYPE).isSupported || this.isCancel) {
            return;
        }
        new ClassInitRequest(this.activity, this.courseId, this.lessonId, 0, "", new EnterRoomCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.media.EnterRoomCallback
            public void onError(String str, NetError netError) {
                if (PatchProxy.proxy(new Object[]{str, netError}, this, changeQuickRedirect, false, 79479, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveChange.this.error(str);
            }

            @Override // com.baidu.media.EnterRoomCallback
            public void onStart() {
                NetErrorReporter2.logRequest(this);
            }

            // Typed overload reached through the Object onResult below. Its argument is not used;
            // the init record is read again from InitCache for this course and lesson.
            public void onResult(TeachingInit teachingInit) {
                if (PatchProxy.proxy(new Object[]{teachingInit}, this, changeQuickRedirect, false, 79478, new Class[]{TeachingInit.class}, Void.TYPE).isSupported) {
                    return;
                }
                TeachingInit cachedInit = InitCache.getInstance().getValue_2(LiveChange.this.courseId, LiveChange.this.lessonId);
                if (cachedInit == null) {
                    LiveChange.this.error("数据异常，请重试");
                } else {
                    // The room request is started with preload on the cached init record rather
                    // than with send; its success calls enterRoom.
                    new InitroomRequest(LiveChange.this.activity, LiveChange.this.courseId, LiveChange.this.lessonId, new EnterRoomCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.baidu.media.EnterRoomCallback
                        public void onError(String str, NetError netError) {
                            if (PatchProxy.proxy(new Object[]{str, netError}, this, changeQuickRedirect, false, 79482, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LiveChange.this.error(str);
                        }

                        @Override // com.baidu.media.EnterRoomCallback
                        public void onStart() {
                            NetErrorReporter2.logRequest(this);
                        }

                        public void onResult(TeachingInitroom teachingInitroom) {
                            if (PatchProxy.proxy(new Object[]{teachingInitroom}, this, changeQuickRedirect, false, 79481, new Class[]{TeachingInitroom.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LiveChange.this.enterRoom();
                        }

                        @Override // com.baidu.media.EnterRoomCallback
                        public void onResult(Object obj) {
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 79483, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The cast routes to the typed overload; a result of another type
                            // throws ClassCastException.
                            onResult((TeachingInitroom) obj);
                        }
                    }).preload(cachedInit);
                }
            }

            @Override // com.baidu.media.EnterRoomCallback
            public void onResult(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 79480, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same routing as the inner request: cast, then the typed overload.
                onResult((TeachingInit) obj);
            }
        }).send();
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Handler handler = this.handler;
        if (handler != null) {
            // Dropping the pending runnable means a cancel made before randomDelay runs out stops
            // the switch before any request is sent.
            handler.removeCallbacksAndMessages(null);
        }
        this.isCancel = true;
    }

    public void changeLive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the flag lets a cancelled instance be started again.
        this.isCancel = false;
        Handler handler = this.handler;
        if (handler != null) {
            // Removing earlier callbacks keeps repeated changeLive calls from queueing more than
            // one entry.
            handler.removeCallbacksAndMessages(null);
        }
        RoomBaseActivity.L.e(TAG, "changeLive：courseId = " + this.courseId + ", lessonId = " + this.lessonId + ", randomDelay " + this.randomDelay);
        EnterRoomCallback enterRoomCallback = this.callback;
        if (enterRoomCallback != null) {
            enterRoomCallback.onStart();
        }
        LiveChangeLoading liveChangeLoading = this.loading;
        if (liveChangeLoading != null) {
            liveChangeLoading.showLoading();
        }
        // The callback's onStart and the overlay come before the delay, so the user sees the
        // switch begin at once.
        this.handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79475, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LiveChange.this.entry();
            }
        }, this.randomDelay);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // cancel runs first so the pending entry and late callbacks stop before the references
        // they use are cleared.
        cancel();
        LiveChangeLoading liveChangeLoading = this.loading;
        if (liveChangeLoading != null) {
            liveChangeLoading.release();
            this.loading = null;
        }
        this.activity = null;
        this.handler = null;
        this.callback = null;
    }

    public void setCallback(EnterRoomCallback enterRoomCallback) {
        this.callback = enterRoomCallback;
    }
}
