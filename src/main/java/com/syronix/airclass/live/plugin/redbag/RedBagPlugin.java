/*
 * Shows the red-packet reward in a live lesson and asks the server to grant the score when the
 * packet view calls back. The constructor builds a RedBagView for the two live types and listens
 * for its callback, which runs requestReceive. The signo and msgId values, set by
 * RedBagMessageHandler before showRedBag or closeRedBag, tag every report sent through
 * LiveLessonRouter. A successful response acknowledges the message and fills the view with the
 * comment and score. An error either clears the view or restarts it, depending on the error
 * number, and shows the server's error text when there is one.
 */
package com.syronix.airclass.live.plugin.redbag;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Coursescorereceiveredenvelope;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.media.LiveActivityTask;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ObjectCallback;
import com.baidu.media.RedBagCallback;
import com.baidu.media.RedBagView;
import com.baidu.media.ResourceManager;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

public class RedBagPlugin extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field is typed as ResourceManager, but the constructor only ever assigns a RedBagView.
     */
    private ResourceManager redBagView;
    LiveActivityTask config;
    RedBagCallback presenter;

    public RedBagPlugin(LiveActivityTask config, RedBagCallback presenter) {
        super(config.mActivity);
        this.config = config;
        this.presenter = presenter;
        // LIVE_LESSON and MATH_LIVE both use RedBagView (the tree holds one red-bag view). Both are placed at the
        // presenter's position view.
        switch (this.config.mType){
            case LIVE_LESSON:
                this.redBagView = new RedBagView(getActivity(), this.presenter.getPositionView(), this.config);
                break;
            case MATH_LIVE:
                this.redBagView = new RedBagView(getActivity(), this.presenter.getPositionView(), this.config);
                break;
        }
        // Any callback from the view sends the receive request, and the data argument is ignored.
        this.redBagView.setListener(new ObjectCallback() {
            @Override
            public void callback(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 21135, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                requestReceive();
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public void showRedBag(String theme) {
        if (PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 21130, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent("LIVE_PACKTE_SHOW", "lesson_id", this.config.mLessonId + "");
        this.presenter.beforeShow();
        // signo and msgId are read at this moment. Calling showRedBag without the handler having
        // just set them passes leftover values, which are 0 after a close.
        this.redBagView.setProgress(this.signo, this.msgId);
        this.redBagView.remove(theme);
        LessonStatReporter.reportWithIds("KZ_N51_33_1");
    }

    public void closeRedBag(int from) {
        if (PatchProxy.proxy(new Object[]{new Integer(from)}, this, changeQuickRedirect, false, 21131, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A missing view is reported as a flag to LiveLessonRouter instead of being dereferenced.
        if (this.redBagView == null) {
            LiveLessonRouter.sendLiveFlag(this.config, this.signo, this.msgId, "关闭红包的时候出现问题", true);
            return;
        }
        this.redBagView.clear();
        // Only from == 1, the value the close signal passes, sends the extra stat with offset 3.
        // Other callers just clear the view.
        if(from ==1) {
            LiveLessonRouter.sendLiveStatWithOffset(this.config, this.signo, this.msgId, 3, "RedBagPlugin-closeRedBagView-lcs");
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.redBagView != null) {
            this.redBagView.destroy();
        }
    }

    private void requestReceive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request is built from the course and lesson ids in config. Both listeners read signo
        // and msgId when the reply arrives, not when the request is sent.
        NetRequestSender.send(getActivity(), Coursescorereceiveredenvelope.Input.buildInput(this.config.mCourseId, this.config.mLessonId), new Net.SuccessListener<Coursescorereceiveredenvelope>() {
            @Override
            public void onResponse(Coursescorereceiveredenvelope response) {
                onScoreReceived(response);
            }

            public void onScoreReceived(Coursescorereceiveredenvelope response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 21136, new Class[]{Coursescorereceiveredenvelope.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The acknowledgement is sent before the null check, so even a null response
                // acknowledges the message.
                LiveLessonRouter.sendLiveAck(RedBagPlugin.this.config, RedBagPlugin.this.signo, RedBagPlugin.this.msgId);
                if (response != null) {
                    // The score becomes a string by concatenation, so a score of 5 is shown as "5"
                    // next to the server's comment.
                    RedBagPlugin.this.redBagView.prepare(response.scoreInfo.comment, "" + response.scoreInfo.score);
                    StatisticsBase.onNlogStatEvent("LIVE_PACKTE_RECEIVE", "lesson_id", RedBagPlugin.this.config.mLessonId + "");
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 21138, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When either error or its error code is null, the note falls back to a fixed
                // text.
                LiveLessonRouter.sendLiveNote(RedBagPlugin.this.config, RedBagPlugin.this.signo, RedBagPlugin.this.msgId, (error == null || error.getErrorCode() == null) ? "未获取到点击红包请求失败的原因" : error.getErrorCode().getErrorInfo());
                boolean hasCode = error != null && error.getErrorCode() != null;
                // Error number 52001 clears the packet. Every other error, including one with no
                // code at all, calls start on the view.
                if (hasCode && error.getErrorCode().getErrorNo() == 52001) {
                    RedBagPlugin.this.redBagView.clear();
                } else {
                    RedBagPlugin.this.redBagView.start();
                }
                // A toast appears only when the server supplied an error code, and it shows that
                // code's info text.
                if (hasCode) {
                    ToastUtils.showShortToast(error.getErrorCode().getErrorInfo());
                }
            }
        });
    }
}
