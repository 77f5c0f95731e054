/*
 * Shows network-trouble UI for a live classroom: it owns a checker that reports network changes
 * and stream-quality metrics back through INetCallback, a loading overlay for poor playback, and a
 * blocking disconnect dialog. startChecker registers this presenter as the checker's callback.
 * onNetChange then schedules or cancels the dialog, and qualityNotify shows or hides the overlay
 * and forwards metrics to the optional VideoReportCallBack. Picture-in-picture state, held in
 * shouldShowDialog, suppresses the dialog while in PiP. release tears everything down and nulls
 * the collaborators.
 */
package com.dradenor.yike.mvp.plugin.net.ui;

import android.app.Activity;
import android.os.Handler;

import com.baidu.media.ControllerProvider;
import com.baidu.media.DialogActions;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetPinger;
import com.baidu.media.NetRequestSender;
import com.baidu.media.RenderMetrics;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.plugin.net.checker.INetCallback;
import com.dradenor.yike.mvp.plugin.net.checker.NetCheckerImpl;
import com.dradenor.yike.mvp.plugin.net.input.NetInfo;
import com.dradenor.yike.mvp.plugin.net.input.NetRequest;
import com.dradenor.yike.mvp.plugin.pip.IPictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.pip.PipStatusListener;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

/**
 * 网络检测相关UI显示
 */
public class NetNotifyPresenter implements INetCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "presenter";
    static final TaggedLogger Log = new TaggedLogger("net_checker", true);

    /**
     * Set to null by release; startChecker and stopChecker dereference it unguarded, so they must
     * not be called after release.
     */
    private NetCheckerImpl netChecker;
    private NetNotifyView mLoadingView;
    /**
     * Counts consecutive quality reports whose widthA is 3; any report with widthA 0 to 2, and
     * pauseStreamCheck, reset it to 0.
     */
    private int netPoorTime = 0;
    private NetRequest request;
    private VideoReportCallBack callBack;

    private NetInfo netInfo;
    /**
     * Created lazily on the thread that first needs it, so posted runnables run on that thread's
     * looper.
     */
    Handler mHandler;
    Activity activity;
    MyDialog dialogHelper;
    /**
     * 5 * 1000 = 5000 ms before the disconnect dialog appears, so a brief drop that recovers in
     * time never shows it.
     */
    private final int SHOW_NET_DISCONNECT_DIALOG_DELAY = 5 * 1000;//5秒
    /**
     * Cleared on entering picture-in-picture and set again on exit; handleNetDisconnectDialog
     * returns early while it is false.
     */
    boolean shouldShowDialog = true;
    boolean mIsFakeBigReader = false;
    boolean mIsPeopleRoomStyle = false;

    public NetNotifyPresenter(final NetRequest request, NetInfo info) {
        this.netInfo = info;
        activity = info.activity;
        this.request = request;
        netChecker = new NetCheckerImpl(request, activity);
        mLoadingView = new NetNotifyView(activity, info.showPoorNetTime);
        dialogHelper = new MyDialog();
        mIsFakeBigReader = info.isBigReadBook;
        mIsPeopleRoomStyle = info.isPeoplePlayRoom;
        //画中画状态改变监听
        IPictureInPictureComponentService service =
                ControllerProvider.getInstance().getManager(IPictureInPictureComponentService.class);
        if (service != null) {
            // Registered once per presenter, and only if the PiP service exists; otherwise the
            // dialog is never suppressed by PiP.
            service.addPipStatusListener(new PipStatusListener() {
                @Override
                public void onStartEnter() {

                }

                @Override
                public void onEnteredPip() {
                    Log.e("status", "网络监听，进入画中画，标记不显示弹窗");
                    shouldShowDialog = false;
                }

                @Override
                public void onExitPip() {
                    shouldShowDialog = true;
                    if(mHandler != null){
                        // Drops any pending 5 s dialog before deciding again, so leaving PiP never
                        // yields two queued shows from that runnable.
                        mHandler.removeCallbacks(netDisconnectDialogRunnable);
                    }
                    if (!NetUtils.isNetworkConnected()) {
                        Log.e("status","网络监听，退出画中画，断网显示加载中");
                        if (mHandler == null) {
                            mHandler = new Handler();
                        }
                         // Uses a 300 ms delay rather than the 5 s one, so an offline user
                         // returning from PiP sees the dialog almost at once.
                         mHandler.postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 if (dialogHelper != null) {
                                     dialogHelper.showDialog(activity,request, mIsFakeBigReader, mIsPeopleRoomStyle);
                                 }
                             }
                         },300);
                    }
                }
            });
        }else {
            Log.e("status","网络监听，服务为空不处理");
        }
    }

    /**
     * 开启网络拉流质量检测
     */
    public void startChecker() {
        // The quality checker runs only when the request asks for it, but the callback below is
        // set in every case, so network-change events still arrive.
        if (request != null && request.needCheckStreamQuality()) {
            netChecker.startChecker();
        }
        netChecker.setCallback(this);
        handleNetDisconnectDialog();
    }

    /**
     * 停止拉流质量检测
     */
    public void stopChecker() {
        // Only detaches this presenter, so later onNetChange and qualityNotify calls stop reaching
        // it.
        netChecker.setCallback(null);
    }

    /**
     * 暂停网络拉流检测
     */
    public void pauseStreamCheck() {
        if (netChecker != null) {
            netChecker.pauseCheckStream();
        }
        if (mLoadingView != null) {
            mLoadingView.hideLoading();
        }
        // Resetting the counter means that after a pause the overlay again needs the full
        // poor-report count before it shows.
        netPoorTime = 0;
    }

    /**
     * 继续开始网络拉流检测
     */
    public void reStartChecker() {
        if (netChecker != null) {
            netChecker.startChecker();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        Log.e(TAG, "release");
        if (mHandler != null) {
            // Passing null removes every pending runnable, including the PiP 300 ms one, so no
            // dialog appears after release.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (dialogHelper != null) {
            dialogHelper.dismiss();
            dialogHelper = null;
        }
        if (mLoadingView != null) {
            mLoadingView.release();
            mLoadingView = null;
        }
        if (netChecker != null) {
            netChecker.release();
            netChecker = null;
        }
    }

    /**
     * 设置回调
     */
    public void setCallBack(VideoReportCallBack callBack) {
        this.callBack = callBack;
    }

    public void showNetFailDialog() {
        if (dialogHelper != null) {
            dialogHelper.showDialog(activity,request, mIsFakeBigReader, mIsPeopleRoomStyle);
        }
    }

    /**
     * Held as a field so removeCallbacks can cancel the same instance before each new post.
     */
    private final Runnable netDisconnectDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (dialogHelper != null) {
                dialogHelper.showDialog(activity,request, mIsFakeBigReader, mIsPeopleRoomStyle);
            }
        }
    };

    private void handleNetDisconnectDialog(){
        if (!shouldShowDialog){
            Log.e("status","网络监听，拦截弹窗显示");
            return;
        }
        // In the AI rehearsal environment no dialog is scheduled, and any already pending one is
        // left untouched.
        if (NetRequestSender.isAiRehearsal()) {//ai预演测试环境不走
            Log.e(TAG, "ai 预演测试 拦截网络异常弹窗显示");
            return;
        }
        if(mHandler != null){
            mHandler.removeCallbacks(netDisconnectDialogRunnable);
        }
        if (!NetUtils.isNetworkConnected()) {
            if (mHandler == null) {
                mHandler = new Handler();
            }
            // Removing first keeps at most one such post pending; when the network returns, the
            // next onNetChange cancels it before it fires.
            mHandler.postDelayed(netDisconnectDialogRunnable, SHOW_NET_DISCONNECT_DIALOG_DELAY);
        } else {
            if (mLoadingView != null) {
                mLoadingView.hideLoading();
            }
        }
    }

    @Override
    public void onNetChange() {
        if (callBack != null) {
            callBack.onNetChange();
        }
        handleNetDisconnectDialog();
    }

    @Override
    public void qualityNotify(RenderMetrics metrics) {
        if (metrics != null) {
            // For widthA 0, 1 or 2 the overlay is hidden. For 3 it is shown once netPoorTime
            // reaches getPoorNetCount. Other values change nothing here but are still reported.
            switch (metrics.widthA) {
                case 0:
                case 1:
                case 2:
                    if (mLoadingView != null) mLoadingView.hideLoading();
                    netPoorTime = 0;
                    break;
                case 3:
                    // With getPoorNetCount() == 2, the first two value-3 reports see netPoorTime 0
                    // and 1 and only count up. The third sees 2 and shows the overlay.
                    if (netPoorTime >= netInfo.getPoorNetCount()) {
                        if (mLoadingView != null) {
                            mLoadingView.showLoading(metrics.offsetB);
                        }
                    }
                    netPoorTime++;
                    //触发实时rtt采样
                    NetPinger.INSTANCE.submit(LiveCommonHelper.getPingHost(), 2, null, "拉流卡顿网络检测");
                    break;
            }
        }
        // Forwarded even when metrics is null, so the callback must accept null.
        if (callBack != null) callBack.onReport(metrics);
    }

    /**
     * Static so it does not hold the presenter; Log and TAG resolve to the outer class's static
     * fields.
     */
    public static class MyDialog extends MvpExitDialogHelper {
        private static final int DELAYED_TIME = 5 * 1000;

        private long lastShowTime = 0;

        public void showDialog(final Activity activity,final NetRequest request, boolean isFakeBigReader, boolean isPeopleRoomStyle) {
            // Both room styles skip the dialog entirely, so no listener is set and no
            // onShowNoWifiDia is sent.
            if(isFakeBigReader||isPeopleRoomStyle){
                return;
            }
            // lastShowTime is updated only by a successful reconnect, so the dialog stays hidden
            // for 5000 ms after the user reconnects.
            if (isShowing() || (System.currentTimeMillis() - lastShowTime < DELAYED_TIME)) {
                Log.e(TAG, "showDialog but isShowing or time is short return ");
                return;
            }
            Log.e(TAG, "disconnect show dialog");
            init(activity);
            updateAttrs("网络已断开，请检查网络", null, "退出教室", "重新连接");
            setOutsideTouchCancel(false);
            setCancelable(false);
            isAutoDismiss(false); //不自动关闭
            setListener(new OnDialogBtnClickListener() {
                @Override
                public void onCloseBtnClick() {
                    DialogActions.onCloseBtnClick(this);
                }

                @Override
                public void onConfirmClick() {
                    // While still offline the dialog stays open with a toast, because auto-dismiss
                    // is off.
                    if (!NetUtils.isNetworkConnected()) {
                        ToastUtils.showShortToast("连接失败");
                        return;
                    }
                    Log.e(TAG, "onConfirmClick");
                    lastShowTime = System.currentTimeMillis();
                    if (request != null) {
                        request.onRefreshAfterConfirmClick();
                    }
                    dismiss();
                }

                @Override
                public void onCancelClick() {
                    Log.e(TAG, "onCancelClick");
                    // Exiting the classroom finishes the hosting activity before dismissing.
                    activity.finish();
                    dismiss();
                }
            });
            show();
            if (request != null) {
                request.onShowNoWifiDia();

            }
        }
    }
}
