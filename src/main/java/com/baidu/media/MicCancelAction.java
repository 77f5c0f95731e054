/*
 * Sends a cancel request for a pending mic application and reports the outcome. The constructor
 * copies ids from the HandsUpPresenter and keeps the presenter for the callbacks. cancelMic sends
 * the request only when the shared MicPlugin.micState is 0; otherwise it logs that nothing was
 * sent and resets the state to 0. Each listener reads sourceType and sourceId from the presenter
 * when it is non-null, reports through LiveLogger, and logs the action on the stream player with
 * errno 0 for success or 1 for failure.
 */
package com.baidu.media;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.CancelApplyMic;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.mic.MicPlugin;

public class MicCancelAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HandsUpPresenter config;
    private long liveId;
    private TaggedLogger logger;
    private long applyId;
    private String token;
    private long userId;

    /**
     * The ids are read once here, so later changes on the presenter do not reach the request. Only
     * getLessonInfo, sourceType, sourceId and streamPlayer are read again inside the callbacks.
     */
    public MicCancelAction(HandsUpPresenter videoHandsUpPluginView) {
        this.config = videoHandsUpPluginView;
        this.liveId = videoHandsUpPluginView.lessonId;
        this.userId = this.config.courseId;
        this.applyId = videoHandsUpPluginView.studentId;
        this.token = videoHandsUpPluginView.teacherId;
        this.logger = new TaggedLogger(MicCancelAction.class.getSimpleName(), true);
    }

    public void cancelMic() {
        // When PatchProxy reports the call supported, the whole body is skipped; the listeners
        // below guard themselves the same way.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20827, new Class[0], Void.TYPE).isSupported) {
            if (MicPlugin.micState == 0) {
                this.logger.e("cancelMic", "/elive/interact/cancelmic接口请求");
                // The request input is built from userId, liveId and applyId as set in the
                // constructor.
                NetRequestSender.sendRequest(AppContext2.getApplication(), CancelApplyMic.Input.buildWebSocketInput(this.userId, this.liveId, this.applyId), new Net.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleResponse(CancelApplyMic cancelApplyMic) {
                        MicConfig micConfig;
                        if (!PatchProxy.proxy(new Object[]{cancelApplyMic}, this, changeQuickRedirect, false, 20828, new Class[]{CancelApplyMic.class}, Void.TYPE).isSupported) {
                            // These defaults of 0 are what gets reported when the presenter is
                            // null.
                            int i = 0;
                            long j = 0;
                            if (MicCancelAction.this.config != null) {
                                MicConfig lessonInfo = MicCancelAction.this.config.getLessonInfo();
                                i = MicCancelAction.this.config.sourceType;
                                j = MicCancelAction.this.config.sourceId;
                                micConfig = lessonInfo;
                            } else {
                                micConfig = null;
                            }
                            LiveLogger.reportSubmitSuccess(i, j);
                            // Both the presenter and its stream player must be non-null before the
                            // action is logged.
                            if (!(MicCancelAction.this.config == null || MicCancelAction.this.config.streamPlayer == null)) {
                                MicCancelAction.this.config.streamPlayer.logMicAction("mic_cancel_apply", "[errno=0]");
                            }
                        }
                    }

                    @Override // com.baidu.homework.common.net.Net.SuccessListener
                    public void onResponse(Object response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20829, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            handleResponse((CancelApplyMic) response);
                        }
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.homework.common.net.Net.ErrorListener
                    public void onErrorResponse(NetError netError) {
                        MicConfig micConfig;
                        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 20830, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            String str = "";
                            int i = 0;
                            long j = 0;
                            if (MicCancelAction.this.config != null) {
                                MicConfig lessonInfo = MicCancelAction.this.config.getLessonInfo();
                                i = MicCancelAction.this.config.sourceType;
                                j = MicCancelAction.this.config.sourceId;
                                micConfig = lessonInfo;
                            } else {
                                micConfig = null;
                            }
                            // The reason comes from the error code's info. A null error or a null
                            // code falls back to a fixed message instead.
                            if (netError != null && netError.getErrorCode() != null) {
                                str = netError.getErrorCode().getErrorInfo();
                            } else {
                                str = "没有获取到取消举手失败的错误原因";
                            }
                            LiveLogger.reportSubmitFailed(i, j, str + "");
                            // The user sees a short toast in addition to the failure report.
                            ToastUtils.showShortToast("举手取消失败");
                            if (!(MicCancelAction.this.config == null || MicCancelAction.this.config.streamPlayer == null)) {
                                MicCancelAction.this.config.streamPlayer.logMicAction("mic_cancel_apply", "[errno=1]");
                            }
                        }
                    }
                });
                return;
            }
            // Any non-zero state is reset here without a request. For example, with micState 2
            // this call sends nothing and sets the state to 0, so the next call sends the request.
            this.logger.e("cancelMic", "/elive/interact/cancelmic接口未请求");
            MicPlugin.micState = 0;
        }
    }

}
