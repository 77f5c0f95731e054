/*
 * Runs the student-side video co-hosting panel of a live lesson through three states: DEFAULT with
 * no panel, WAITIING_PICING while a student is being picked, and STAGE_ON once a picked student's
 * video is in the frame. Incoming events call showWaitingPickView, showPickingResultView, accept
 * and showPickOffView, which create a MathVideoFrame in the container when needed and move status;
 * close releases the frame and returns to DEFAULT. Playback and user-status callbacks act only
 * when their stream id or uid matches micingStudent. Media work goes through IVideoMicRequester,
 * and raise-hand and recovery state go out as network requests built from RoomData.
 */
package com.dradenor.yike.mvp.hx.lianmai.second;

import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.MathVideoMicConfirmLcsBean;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.homework.common.net.model.v1.UserItem;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.AppContext2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.PopupManager;
import com.baidu.media.StatEventGroup;
import com.baidu.media.StreamResultListener;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.dialog.ClickCallBack;
import com.dradenor.yike.mvp.plugin.plugin.micing.MathVideoFrame;
import com.dradenor.yike.mvp.plugin.plugin.micing.MathVideoMicInputer;
import com.dradenor.yike.mvp.plugin.plugin.micing.MicingSuccessDialog;
import com.dradenor.yike.mvp.plugin.plugin.micing.model.InteractionRecover;
import com.dradenor.yike.mvp.plugin.plugin.micing.model.RaiseModel;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

/**
 * Implements IApplyPermissionCallback so permission results can be passed on to the frame while a
 * student waits to be picked.
 */
public class VideoMicPlugin extends PluginPresenterV2 implements IApplyPermissionCallback {
    /**
     * Shared by the PatchProxy.proxy checks in this class and its listeners. When the proxy
     * reports isSupported, the rest of that method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The status field uses these int values. isShowing is true for any value but DEFAULT,
     * isMicing only for STAGE_ON, and the permission callbacks act only in WAITIING_PICING.
     */
    public @interface Status {
        int DEFAULT = 0;
        int WAITIING_PICING = 1;
        int STAGE_ON = 2;
    }

    /**
     * Set to WAITIING_PICING by showWaitingPickView and showPickOffView. Set to STAGE_ON only
     * after a surface is handed to the frame in showPickingResultView. Only close sets it back to
     * DEFAULT.
     */
    @Status
    private int status = Status.DEFAULT;
    /**
     * Parent view that a new MathVideoFrame is attached to.
     */
    protected ViewGroup container;
    /**
     * Supplies the activity and the lesson and course ids used in requests. It also holds the
     * teacher stream id that onPlayFailed compares against.
     */
    MathVideoMicInputer inputer;
    // 视频连麦VideoMicPlugin
    private MathVideoFrame mVideoFrame;
    /**
     * Does the media side: permission requests, mic on and off, stage off, surface creation and
     * accepting a session.
     */
    private IVideoMicRequester requester;
    /**
     * The student picked for the stage. It is set in showPickingResultView and cleared by
     * showPickOffView and close. The callbacks use its streamId and studentUid to decide whether
     * an event concerns the stage.
     */
    private MathVideoMicLcsBean micingStudent;
    /**
     * Holds at most one dialog, because showSuccessDialog releases the previous instance before
     * replacing it.
     */
    private MicingSuccessDialog successDialog;
    /**
     * Filled from the first entity given to showWaitingPickView while it is 0, and kept until
     * close. It is sent with raise-hand and recovery requests and with the stat reports that do
     * not take the entity's own id.
     */
    long interactId;

    /**
     * Wall-clock millis when the local student went on stage, where 0 means not measured. For
     * example, a start of 10000 and a pick-off at 25000 report a duration of 15000.
     */
    private long startMicingTime = 0;

    /**
     * The superclass receives inputer.mActivity, so inputer is dereferenced at once and cannot be
     * null.
     */
    public VideoMicPlugin(ViewGroup container, MathVideoMicInputer inputer, IVideoMicRequester requester) {
        super(inputer.mActivity);
        this.container = container;
        this.inputer = inputer;
        this.requester = requester;
    }

    /**
     * Enters the waiting-for-pick state; the from argument is only logged. If someone is on stage,
     * that student is taken down instead and the method returns, and showPickOffView then shows
     * the waiting view itself.
     */
    public void showWaitingPickView(final MathVideoMicLcsBean entity, String from) {
        if (PatchProxy.proxy(new Object[]{entity, from}, this, changeQuickRedirect, false, 66051, new Class[]{MathVideoMicLcsBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IVideoInteract2ComponentService.L.e("showWaitingPickView", "from：" + from);
        // A null entity leaves the id at 0, so a later call can still set it.
        if (interactId == 0) {
            interactId = entity == null ? 0 : entity.interactId;
        }
        // showPickOffView sets WAITIING_PICING before it may call back into this method, so the
        // call back cannot land here again.
        if (isMicing()) {
            IVideoInteract2ComponentService.L.e("showWaitingPickView", "有人正在连麦中，要展示选人中视图，先下掉此人,micingUser: " + (micingStudent != null ? micingStudent.toString() : null));
            showPickOffView(micingStudent);
            return;
        }
        status = Status.WAITIING_PICING;
        // An existing frame only switches back to its waiting view. The stat report, popup hiding
        // and requester.micOn below run only when the frame is first created.
        if (mVideoFrame != null) {
            mVideoFrame.showWaitingConnectView();
            // 选人中视图展示
            return;
        } else {
            StatEventGroup.report(MvpStat.YK_N354_0_1, "interact_id", "" + interactId);
            // The frame is fixed at 150 by 167.5 dp. The first callback asks the requester for
            // permissions and reports stats when the prompt is shown, confirmed or closed. The
            // second sends a raise-hand request built from the frame's current state.
            mVideoFrame = new MathVideoFrame(inputer.mActivity, container, new FrameLayout.LayoutParams(ScreenDensityUtil.dpToPx(150.0F), ScreenDensityUtil.dpToPx(167.5F)),
                    entity, () -> {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66072, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        requester.requestPermission(new ClickCallBack() {
                            @Override
                            public void onShow() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66074, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // camera_status is 0 when camera permission is already held and 1
                                // otherwise.
                                StatEventGroup.report(MvpStat.YK_N359_0_1, "interact_id", "" + interactId, "camera_status", "" + (PermissionCheckUtil.hasCameraPermissions(inputer.mActivity) ? 0 : 1), "mic_status", "" + (PermissionCheckUtil.hasCameraPermissions(inputer.mActivity) ? 0 : 1));
                            }

                            @Override
                            public void onClickConfirm() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66076, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatEventGroup.report(MvpStat.YK_N360_0_2, "interact_id", "" + interactId, "camera_status", "" + (PermissionCheckUtil.hasCameraPermissions(inputer.mActivity) ? 0 : 1), "mic_status", "" + (PermissionCheckUtil.hasCameraPermissions(inputer.mActivity) ? 0 : 1));
                            }

                            @Override
                            public void onClickClose() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66075, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatEventGroup.report(MvpStat.YK_N359_0_2, "interact_id", "" + interactId, "camera_status", "" + (PermissionCheckUtil.hasCameraPermissions(inputer.mActivity) ? 0 : 1), "mic_status", "" + (PermissionCheckUtil.hasCameraPermissions(inputer.mActivity) ? 0 : 1));
                            }
                        });
                    }, () -> {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66071, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        processRaiseHand(false);
                    });
        }
        // Other popups are hidden while the panel is up. close calls showNextPopup after releasing
        // the frame.
        PopupManager.getInstance().hideAllPopups(null);
        requester.micOn();
    }

    /**
     * 处理观众端点击举手按钮逻辑
     *
     * @param needReset 是否取消举手，true: 取消举手
     */
    private void processRaiseHand(final boolean needReset) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(needReset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66052, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With the activity finished or no frame, no request is sent at all. This also covers a
        // reset issued before any frame exists.
        if (ActivityUtils2.isActivityFinished(inputer.mActivity)) return;
        if (mVideoFrame == null) return;
        // The request carries this course's and lesson's room data plus interactId and the local
        // uid.
        RaiseModel.Input input = RaiseModel.Input.Companion.buildInput();
        input.setLessonId(inputer.mLessonId);
        input.setCourseId(inputer.mCourseId);
        input.setLiveRoomId(Long.toString(RoomData.getLiveRoomId(inputer.mCourseId, inputer.mLessonId)));
        input.setInteractId(interactId);
        // A reset sends 2, the same value recoverState passes to the frame when the server reports
        // handsUpStatus 0. Otherwise the frame's current raise-hand status is sent.
        input.setStatus(needReset ? 2 : mVideoFrame.getCurrentRaiseHandStatus());
        input.setPathInfo(RoomData.getPathInfo(inputer.mCourseId, inputer.mLessonId));
        input.setStudentUid(AppContext2.getInstance().getUid());
        input.setPolicy(RoomData.getPolicyString(inputer.mCourseId, inputer.mLessonId));
        input.setCommonData(RoomData.getClassCommonData(inputer.mCourseId, inputer.mLessonId));
        NetRequestSender.request(inputer.mActivity, input, new Net.SuccessListener<RaiseModel>() {
            @Override
            public void onResponse(RaiseModel response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 66077, new Class[]{RaiseModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replies to a reset are dropped, so resetRaiseHand never changes the UI or shows
                // a toast.
                if (needReset) {
                    return;
                }
                // The activity may have finished, or close may have dropped the frame, before the
                // reply arrives.
                if (ActivityUtils2.isActivityFinished(inputer.mActivity)) {
                    return;
                }
                if (mVideoFrame == null) {
                    return;
                }
                // errNo 0 applies the frame's current raise-hand state to its operate button
                // together with isMicing. Any other errNo shows the failure toast.
                if (response.getErrNo() == 0) {
                    mVideoFrame.changeMicOperateStatus(mVideoFrame.getCurrentRaiseHandStatus(), isMicing());
                } else {
                    showToast();
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 66079, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                IVideoInteract2ComponentService.L.e("processRaiseHand", " 学生举手失败 e [ " + Log.getStackTraceString(error) + " ]");
                if (needReset) {
                    return;
                }
                if (ActivityUtils2.isActivityFinished(inputer.mActivity)) {
                    return;
                }
                if (mVideoFrame == null) {
                    return;
                }
                // A failed request on a normal raise shows the same toast as a nonzero errNo.
                showToast();
            }
        });
    }

    /**
     * Picks the message from the frame's raise-hand status: 1 gives the raise-hand failure text,
     * any other value the cancel failure text. It reads mVideoFrame without a check, and both
     * callers test it for null first.
     */
    private void showToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoFrame.getCurrentRaiseHandStatus() == 1) {
            ToastUtils.showWideTextToast("举手失败，再试一下吧");
        } else {
            ToastUtils.showWideTextToast("取消举手失败，再试一下吧");
        }
    }

    /**
     * Puts the picked student on stage, and a null entity is ignored. The surface comes from
     * requester either at once or through getSurfaceViewAsync, depending on PlayerConfigUtil.
     * status becomes STAGE_ON only after the surface has been handed to the frame.
     */
    public void showPickingResultView(final MathVideoMicLcsBean entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 66055, new Class[]{MathVideoMicLcsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity == null) return;
        IVideoInteract2ComponentService.L.e("showPickingResultView", "展示选人结果：micingStudent=" + entity.toString());
        micingStudent = entity;
        if (mVideoFrame == null) {
            showWaitingPickView(micingStudent, "showPickingResultView显示选人结果");
        }
        if (mVideoFrame != null) {
            mVideoFrame.setUser(entity);
        }
        // The steps here run only when the picked student is the local user. The dialog is skipped
        // if status is already STAGE_ON, such as when a second pick result arrives before any
        // pick-off. The start time is always reset for the duration stat.
        if (entity.studentUid == AppContext2.getInstance().getUid()) {
            IVideoInteract2ComponentService.L.e("showPickingResultView", "是自己则展示连麦成功弹窗+ status=" + status);
            // 展示弹窗
            if (status != Status.STAGE_ON) {
                showSuccessDialog();
            }
            startMicingTime = System.currentTimeMillis();
            StatEventGroup.report(MvpStat.YK_N356_0_1, "interact_id", "" + entity.interactId, "startTime", "" + startMicingTime);
        }
        // 支持视频连麦异步化改造
        if (PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId())) {
            IVideoInteract2ComponentService.L.d("", "视频连麦异步化改造");
            requester.getSurfaceViewAsync(entity, new StreamResultListener() {
                @Override
                public void createStreamResult(SurfaceView surfaceView) {
                    if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 66083, new Class[]{SurfaceView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    IVideoInteract2ComponentService.L.d("", "视频连麦异步化改造 surfaceView==null " + (surfaceView == null));
                    // changeMicStatus runs even when no surface was created. In that case the
                    // frame receives a null view.
                    requester.changeMicStatus(entity);
                    if (surfaceView != null) {
                        surfaceView.setVisibility(View.VISIBLE);
                    }
                    if (mVideoFrame != null) {
                        mVideoFrame.micingSuccess(surfaceView, false);
                        // random == 1 selects the random co-hosting title, and any other value the
                        // regular one.
                        mVideoFrame.updateTitle(entity.random == 1 ? "随机连麦" : "视频连麦");
                    }
                    status = Status.STAGE_ON;
                }
            });

        } else {
            View view = requester.getSurfaceView(entity);
            requester.changeMicStatus(entity);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            if (mVideoFrame != null) {
                mVideoFrame.micingSuccess(view, false);
                mVideoFrame.updateTitle(entity.random == 1 ? "随机连麦" : "视频连麦");
            }
            status = Status.STAGE_ON;
        }
    }

    /**
     * The previous dialog is released before a new one is created, initialised with the activity
     * and shown.
     */
    private void showSuccessDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (successDialog != null) {
            successDialog.release(true);
        }
        successDialog = new MicingSuccessDialog();
        successDialog.init(inputer.mActivity);
        successDialog.show();
    }

    /**
     * Takes the on-stage student down and returns the frame to its waiting view. The entity is
     * used only to create a missing frame and for the stat's interact id. micStageOff always
     * receives micingStudent, which may be null.
     */
    public void showPickOffView(MathVideoMicLcsBean entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 66058, new Class[]{MathVideoMicLcsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the frame check, so the showWaitingPickView call below does not see STAGE_ON
        // and call back into this method.
        status = Status.WAITIING_PICING;
        if (mVideoFrame == null) {
            showWaitingPickView(entity, "showPickingOffView显示下麦视图");
        }
        if (mVideoFrame != null) {
            mVideoFrame.updateTitle("视频连麦");
            mVideoFrame.showWaitingConnectView();
            mVideoFrame.removeSurfaceView();
            requester.micStageOff(micingStudent);
            // The duration stat covers only the local student, and only when a start time was
            // recorded.
            if (micingStudent != null && micingStudent.studentUid == AppContext2.getInstance().getUid()) {
                long endMicingTime = System.currentTimeMillis();
                if (startMicingTime != 0) {
                    StatEventGroup.report(MvpStat.YK_N357_0_1, "interact_id", "" + entity.interactId, "endTime", "" + endMicingTime, "duration", "" + (endMicingTime - startMicingTime));
                }
            }
            micingStudent = null;
            IVideoInteract2ComponentService.L.e("showPickOffView", "micingStudent清空111");
            mVideoFrame.setUser(null);
        }
        // Cleared even when no frame exists, so a later pick-off cannot report a stale duration.
        startMicingTime = 0;
    }

    /**
     * Ends the interaction; the type is only logged. In DEFAULT it returns at once, so repeated
     * calls do nothing. Otherwise it takes any on-stage student down, turns the mic off, releases
     * the frame, lets the next popup show and releases the success dialog.
     */
    public void close(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 66059, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        IVideoInteract2ComponentService.L.e("close()", "关闭连麦：" + type);
        if (!isShowing()) return;
        // 如果浮层已经关闭说明不是上麦状态
        if (requester != null) {
            // Stage-off is requested only while STAGE_ON, and before micOff.
            if (isMicing()) {
                requester.micStageOff(micingStudent);
            }
            requester.micOff();
        }
        if (mVideoFrame != null) {
            mVideoFrame.release();
            PopupManager.getInstance().showNextPopup(null);
            mVideoFrame = null;
        }
        if (successDialog != null) {
            successDialog.release(true);
        }
        // Resets to DEFAULT and clears interactId, so the next interaction takes its own id.
        interactId = 0;
        micingStudent = null;
        IVideoInteract2ComponentService.L.e("close", "micingStudent清空2");
        status = Status.DEFAULT;
    }

    public boolean isMicing() {
        return status == Status.STAGE_ON;
    }

    /**
     * True in both WAITIING_PICING and STAGE_ON.
     */
    public boolean isShowing() {
        return status != Status.DEFAULT;
    }

    /**
     * These getters return 0 or an empty string when no student is on stage.
     */
    public long getMicingUid() {
        return micingStudent != null ? micingStudent.studentUid : 0;
    }


    public String getMicingStreamId() {
        return micingStudent != null ? micingStudent.streamId : "";
    }

    public String getMicingSessionId() {
        return micingStudent != null ? micingStudent.sessId : "";
    }

    /**
     * The three permission results reach the frame only while a student waits to be picked. In
     * DEFAULT or STAGE_ON they are dropped.
     */
    @Override
    public void onPermissionSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (status != Status.WAITIING_PICING) return;
        if (mVideoFrame != null) mVideoFrame.onPermissionSuccess();
    }

    @Override
    public void onPermissionFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (status != Status.WAITIING_PICING) return;
        if (mVideoFrame != null) mVideoFrame.onPermissionFail();
    }

    @Override
    public void onHasAlwaysDeniedPermissionFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (status != Status.WAITIING_PICING) return;
        if (mVideoFrame != null) mVideoFrame.onHasAlwaysDeniedPermissionFail();
    }

    /**
     * Asks the server for the state of interactId and restores the frame's raise-hand button. An
     * interact status of 2 is only logged. Status 1 maps handsUpStatus 1 to 1 and 0 to 2, and
     * other values leave the frame unchanged. Request failures are only logged.
     */
    public void recoverState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ActivityUtils2.isActivityFinished(inputer.mActivity)) return;
        InteractionRecover.Input input = InteractionRecover.Input.Companion.buildInput();
        input.setLessonId(inputer.mLessonId);
        input.setLiveRoomId(Long.toString(RoomData.getLiveRoomId(inputer.mCourseId, inputer.mLessonId)));
        input.setPathInfo(RoomData.getPathInfo(inputer.mCourseId, inputer.mLessonId));
        input.setPolicy(RoomData.getPolicyString(inputer.mCourseId, inputer.mLessonId));
        input.setCommonData(RoomData.getClassCommonData(inputer.mCourseId, inputer.mLessonId));
        input.setInteractId(interactId);
        NetRequestSender.request(inputer.mActivity, input, new Net.SuccessListener<InteractionRecover>() {
            @Override
            public void onResponse(InteractionRecover response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 66080, new Class[]{InteractionRecover.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (ActivityUtils2.isActivityFinished(inputer.mActivity)) return;
                if (response == null) return;
                IVideoInteract2ComponentService.L.e("recoverState", "信令恢复举手状态 ");
                if (response.getInteractStatus() == 2) {
                    IVideoInteract2ComponentService.L.e("recoverState", "信令恢复举手已经结束! stageStatus ");
                } else if (response.getInteractStatus() == 1) {
                    switch (response.getExtData().getHandsUpStatus()) {
                        case 1:
                            mVideoFrame.changeMicOperateStatus(1, isMicing());
                            break;
                        case 0:
                            mVideoFrame.changeMicOperateStatus(2, isMicing());
                            break;
                    }
                }
            }

        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 66082, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                IVideoInteract2ComponentService.L.e("recoverState", "信令恢复失败！");
            }
        });
    }

    /**
     * Handles a confirm event, and a null entity is only logged. An on-stage student is taken down
     * first, and a missing frame is created. Only the local student acts further: status 1 accepts
     * the session by sessId and shows the connecting view. Any other status shows a
     * network-failure toast and returns to waiting.
     */
    public void accept(MathVideoMicConfirmLcsBean entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 66063, new Class[]{MathVideoMicConfirmLcsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity == null) {
            IVideoInteract2ComponentService.L.e("accept", "实体类为空");
            return;
        }
        if (isMicing()) {
            IVideoInteract2ComponentService.L.e("showWaitingPickView", "有人正在连麦中，收到接受连麦信令，先下掉此人,micingUser: " + (micingStudent != null ? micingStudent.toString() : null));
            showPickOffView(micingStudent);
        }
        if (mVideoFrame == null) {
            showWaitingPickView(entity, "accept接受连麦信令");
        }
        if (entity.studentUid == AppContext2.getInstance().getUid()) {
            if (entity.status == 1) {
                requester.acceptVideoMic(entity.sessId);
                StatEventGroup.report(MvpStat.YK_N355_0_1, "interact_id", "" + entity.interactId);
                mVideoFrame.showConnectingView();
            } else {
                ToastUtils.showShortToast("网络不给力，连麦失败了");
                StatEventGroup.report(MvpStat.YK_N361_0_1, "interact_id", "" + entity.interactId);
                showPickOffView(null);
            }
        }
    }

    /**
     * Sends a raise-hand request with status 2 and ignores the reply. Nothing is sent when no
     * frame exists.
     */
    public void resetRaiseHand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        processRaiseHand(true);
    }

    /**
     * Cancelling the permission prompt starts another request through PermissionHelper2 with this
     * plugin as the callback. Unlike most methods here, it has no PatchProxy check.
     */
    @Override
    public void onPermissionCancel() {
        PermissionHelper2.applyPermission(this);
    }

    /**
     * Acts only on updates for the on-stage student's uid. When onlineStatus and streamStatus are
     * both 1, it rebuilds the stage with a surface fetched at once, even when the async player
     * setting is on. Any other combination shows the frame's network error. status is not changed
     * here.
     */
    public void onUserStatusUpdate(UserItem entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 66067, new Class[]{UserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (micingStudent != null && entity != null) {
            IVideoInteract2ComponentService.L.e("userStatusUpdate", "上麦学生状态变化, micingStudent.studentUid: " + micingStudent.studentUid + ",item.uid:" + entity.uid);
        }
        if (entity == null || micingStudent == null || entity.uid != micingStudent.studentUid) {
            return;
        }
        if (mVideoFrame != null) {
            IVideoInteract2ComponentService.L.e("userStatusUpdate", "上麦学生状态变化, onlineStauts: " + entity.onlineStatus + ", streamStatus: " + entity.streamStatus);
            if (entity.onlineStatus == 1 && entity.streamStatus == 1) {
                mVideoFrame.showConnectingView();
                View surfaceView = requester.getSurfaceView(micingStudent);
                requester.changeMicStatus(micingStudent);
                if (surfaceView != null) {
                    surfaceView.setVisibility(View.VISIBLE);
                }
                if (mVideoFrame != null) {
                    mVideoFrame.micingSuccess(surfaceView, false);
                    mVideoFrame.updateTitle(micingStudent.random == 1 ? "随机连麦" : "视频连麦");
                }
            } else {
                mVideoFrame.netError();
            }
        }
    }

    /**
     * A failed teacher stream closes the whole interaction. A failed stream of the on-stage
     * student shows the network error, and failures on any other stream are only logged.
     * TextUtils.equals treats two nulls as equal.
     */
    public void onPlayFailed(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 66065, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 断开老师流推荐不能播流，直接下讲台
        if (TextUtils.equals(streamId, inputer.teacherStreamId)) {
            close("老师断流");
        } else if (micingStudent == null || !TextUtils.equals(streamId, micingStudent.streamId)) {
            IVideoInteract2ComponentService.L.e("onPlayFailed", "streamId:" + streamId + " micingStudent=" + (micingStudent == null ? "null" : micingStudent.toString()));
        } else {
            IVideoInteract2ComponentService.L.e("onPlayFailed", "拉流失败, streamId: " + streamId + ", micingUser:" + micingStudent);
            if (mVideoFrame != null) {
                mVideoFrame.netError();
            }
        }
    }

    /**
     * Applies only to the on-stage student's stream while STAGE_ON. It passes true to
     * micingSuccess, where the other direct calls pass false.
     */
    public void onFirstFrame(String streamId, View view) {
        if (PatchProxy.proxy(new Object[]{streamId, view}, this, changeQuickRedirect, false, 66064, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        IVideoInteract2ComponentService.L.e("onFirstFrame", "streamId: " + streamId);
        if (micingStudent == null) return;
        if (!TextUtils.equals(streamId, micingStudent.streamId)) {
            return;
        }
        if (isMicing()) {
            if (mVideoFrame != null) {
                mVideoFrame.micingSuccess(view, true);
            }
        }
    }

    public void onLessonLive(boolean isLive) {
        // The PatchProxy check and the live test share one condition: close runs only when the
        // proxy does not handle the call and isLive is false.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isLive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66066, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && !isLive) {
            close("课程状态变化");
        }
    }

    /**
     * After a reload, only a local student who is on stage gets the connecting view again. Another
     * student's stage, or any state other than STAGE_ON, is left as it is.
     */
    public void onReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isMicing()) {
            if (micingStudent == null || micingStudent.studentUid != AppContext2.getInstance().getUid()) {
                return;
            }
            if (mVideoFrame == null) return;
            mVideoFrame.showConnectingView();
        }
    }

    /**
     * Hands a late surface to the frame only while STAGE_ON and a frame exists; otherwise the view
     * is dropped.
     */
    public void onDelayShowSurfaceView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66056, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isMicing()) {
            return;
        }
        if (mVideoFrame == null) {
            return;
        }
        mVideoFrame.micingSuccess(view, false);
    }

    /**
     * Returns when the inherited activity field is null. Otherwise it casts that activity to
     * LifecycleOwner for onDestroy, and the cast throws if the activity is not one.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66070, new Class[0], Void.TYPE).isSupported || activity == null) {
            return;
        }
        onDestroy((LifecycleOwner) activity);
    }

    /**
     * Defers onFirstFrame through inputer.mActivity.post with a null view. isMicing is checked
     * when the runnable runs, not when it is posted, so a close in between skips the update.
     * onFirstFrame still requires selfStreamId to match the on-stage student's stream.
     */
    public void postFirstFrame(final String selfStreamId) {
        if (PatchProxy.proxy(new Object[]{selfStreamId}, this, changeQuickRedirect, false, 66069, new Class[]{String.class}, Void.TYPE).isSupported || inputer == null || inputer.mActivity == null) {
            return;
        }
        inputer.mActivity.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66084, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isMicing()) {
                    IVideoInteract2ComponentService.L.e("postFirstFrame", "更新连麦状态UI");
                    onFirstFrame(selfStreamId, null);
                }
            }
        });
    }
}
