/*
 * Live-lesson presenter that mirrors the lesson's liveStatus from the UserStatusManager into the
 * PPT status view and into the page as pause or resume actions. The constructor registers a status
 * listener, shows the current status and starts loading the default URL. When the page reports a
 * successful load, the receiver is opened, the current pause or resume state is pushed and the
 * signal driver service is told the courseware loaded; a failed load shows status view 3.
 * onDestroy removes the listener before the base class clears pptInfo.
 */
package com.dradenor.yike.mvp.plugin.ppt.presenter;

import android.text.TextUtils;

import com.baidu.media.ControllerProvider;
import com.baidu.media.UserItem2;
import com.baidu.homework.common.net.model.v1.Init;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.message.service.ISignalDriverOldComponentService;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.plugin.ppt.util.WebViewJsControl;
import com.dradenor.yike.mvp.util.L;

import java.util.ArrayList;

public class PPTLivePresenter extends PPTBasePresenter {
    private static final String TAG = "PPTLivePresenter";
    /**
     * Kept in a field so the same instance can be removed from the UserStatusManager in onDestroy.
     */
    private UserStatusManager.UserStatusChangeListener listener;

    public PPTLivePresenter(PPTInfo pptInfo, PPTRequest request) {
        super(pptInfo, request);
        // Must run before addChangeListener, otherwise the field would still be null when it is
        // registered.
        initListener();
        pptInfo.getUserStatusManager().addChangeListener(listener);
        showPPTStatus();
        pptView.loadUrl();
    }

    private void initListener() {
        // Only lesson status updates do anything.
        this.listener = new UserStatusManager.UserStatusChangeListener() {


            @Override
            public void onUserStatusUpdate(UserStatusManager.UserItem userItem) {

            }

            @Override
            public void onLessonStatusUpdate() {
                L.e("ppt", " onLessonStatusUpdate.... ");
                if (!isLive()) {
                    return;
                }
                // The status view is redrawn first, then the page is told to pause or resume.
                showPPTStatus();
                notifyFELessonStatusUpadate();
            }

            @Override
            public void onOwnForbidStatusUpdate(UserStatusManager.UserItem userItem) {

            }

            @Override
            public void onTeacherCamerStatChange(boolean cameraOn) {

            }

            @Override
            public void onUserJoin() {

            }

            @Override
            public void onUserLabelUpdata(UserStatusManager.UserItem userItem, ArrayList<Init.LabelItem> arrayList) {

            }
        };
    }

    @Override
    public void feStatusChange(int status) {
        L.e("ppt", " feStatusChange status: " + status);
        if (!isLive()) {
            return;
        }
        // isLoadSuccess is checked before isLoadFail, so at most one branch runs per change; any
        // other status is only logged.
        if (feStatusManger.isLoadSuccess()) {
            // The receiver opens before the status push, so later receiverMsg calls go straight to
            // the page instead of the cache.
            this.feStatusManger.openReceiver();
            notifyFELessonStatusUpadate();

            {
                ISignalDriverOldComponentService iSignalDriverOldComponentService = ControllerProvider.getInstance().getManager(ISignalDriverOldComponentService.class);
                L.e("ppt", " feStatusChange status: shit " + iSignalDriverOldComponentService);
                // The service lookup may return null, and the callback is skipped in that case.
                if (iSignalDriverOldComponentService != null) {
                    iSignalDriverOldComponentService.onCourseWareLoadSuccess();
                }
            }
        } else if (feStatusManger.isLoadFail()) {
            showPPTStatusView(3);
        }
    }

    /**
     * Overrides the adapter hook and only tells the signal driver service, when present, that the
     * courseware is ready to receive signals.
     */
    @Override
    public void finishRecoverInvoke() {
        {
            ISignalDriverOldComponentService iSignalDriverOldComponentService = ControllerProvider.getInstance().getManager(ISignalDriverOldComponentService.class);
            if (iSignalDriverOldComponentService != null) {
                iSignalDriverOldComponentService.onCourseWareReadyToReceive();
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        // The base call only logs the URL; the status view is refreshed before loading, and an
        // empty or null url falls back to the view's default URL.
        super.loadUrl(url);
        showPPTStatus();
        if (TextUtils.isEmpty(url)) {
            pptView.loadUrl();
        } else {
            pptView.loadUrl(url);
        }
    }

    public void showPPTStatus() {
        if (!isLive()) {
            return;
        }
        L.e(TAG, "ppt状态 pptInfo.getUserStatusManager().liveStatus=" + pptInfo.getUserStatusManager().liveStatus);

        // Mapping from liveStatus to status view: 0 gives 4, 1 gives 6, 2 gives 5 and 4 gives 2;
        // any other value, such as 3, leaves the view as it is.
        switch (pptInfo.getUserStatusManager().liveStatus) {
            case 0:
                showPPTStatusView(4);
                break;
            case 1:
                showPPTStatusView(6);
                break;
            case 2:
                showPPTStatusView(5);
                break;
            case 4:
                showPPTStatusView(2);
                break;
        }
    }

    public void notifyFELessonStatusUpadate() {

        // Only liveStatus 1 resumes the page; every other value, including those showPPTStatus
        // ignores, sends a pause. There is no isLive guard here, so callers check it first.
        if (pptInfo.getUserStatusManager().liveStatus != 1) {
            WebViewJsControl.jsTouchFeAction(pptView.getWebView(), FeAction.JSLivePause, null);
        } else {
            WebViewJsControl.jsTouchFeAction(pptView.getWebView(), FeAction.JSLiveResume, null);
        }
    }

    @Override
    public void onDestroy() {
        L.e("ppt", " onDestroy.... ");
        // Listener removal must come before super.onDestroy, which sets pptInfo to null.
        if (pptInfo != null && pptInfo.getUserStatusManager() != null) {
            pptInfo.getUserStatusManager().removeChangeListener(listener);
        }
        super.onDestroy();
    }
}
