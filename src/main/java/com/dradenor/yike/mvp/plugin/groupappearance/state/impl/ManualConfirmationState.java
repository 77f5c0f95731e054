/*
 * Runs the manual-confirm screen for one group: a tappable Lottie button, an image picked from the
 * AI type, and result animations driven by ManualResultView. showGroup logs a stat event and plays
 * a voice prompt. A tap locks further taps with isClick, restarts the button animation, plays a
 * sound and sends the appearance request through GroupAppearModel. The submit callback either
 * records success in the manager's shared LCS data and plays the result (whose end calls the
 * inherited nextStep), or unlocks and rewinds the button for a retry. init must run before
 * showGroup, because it creates playerHelper, and destroy releases what init built.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state.impl;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.baidu.media.ResultCallback16;
import com.baidu.media.StatLogger;
import com.baidu.homework.common.net.model.v1.GroupAppearSubmit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearModel;
import com.dradenor.yike.mvp.plugin.groupappearance.state.BaseGroupState;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;
import com.dradenor.yike.mvp.plugin.groupappearance.state.util.ImageFound;
import com.dradenor.yike.mvp.plugin.groupappearance.state.view.ManualResultView;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.util.LottieClearUtil;
import com.dradenor.yike.mvp.util.MediaPlayerHelper;

public class ManualConfirmationState extends BaseGroupState {
    /**
     * Each method first calls PatchProxy.proxy with this field and its own method number; when the
     * result reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper so the delayed transition in nextGroup runs on the UI thread;
     * destroy clears its queue and nulls it.
     */
    private Handler handler;
    private GroupAppearModel appearModel;
    private ImageView mTypeImg;
    private LottieAnimationView mBtAnimation;
    private LottieAnimationView mResultAnimation;
    private LottieAnimationView mResultBgAnimation;
    private ManualResultView resultView;
    private MediaPlayerHelper playerHelper;
    /**
     * Set on the first tap and cleared only when a submit fails, so only one request is in flight
     * per attempt.
     */
    private boolean isClick;

    public ManualConfirmationState(GroupStateManager manager) {
        super(manager);
        this.handler = new Handler(Looper.getMainLooper());
        this.isClick = false;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBtAnimation = (LottieAnimationView) this.rootView.findViewById(R.id.group_appear_bt_animation);
        this.mResultAnimation = (LottieAnimationView) this.rootView.findViewById(R.id.group_appear_result);
        this.mResultBgAnimation = (LottieAnimationView) this.rootView.findViewById(R.id.group_bt_bg_animation);
        this.mTypeImg = (ImageView) this.rootView.findViewById(R.id.group_stu_img);
        this.resultView = new ManualResultView(this.mResultAnimation, this.mResultBgAnimation);
        // The activity is reached by casting appearInfo to BaseInfo; MediaPlayerHelper needs it to
        // play raw resources.
        this.playerHelper = new MediaPlayerHelper(((BaseInfo) appearInfo).mActivity);
        // The student image follows appearInfo.getAiType(), the same value that later selects the
        // result animation.
        this.mTypeImg.setImageResource(ImageFound.foundTypeImage(appearInfo.getAiType()));
        this.mBtAnimation.setImageAssetsFolder("mvp_group_appear_bt/");
        this.mBtAnimation.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // While isClick is true, repeated taps return here, so a pending request cannot be
                // sent twice.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 72321, new Class[]{View.class}, Void.TYPE).isSupported || isClick) {
                    return;
                }
                StatLogger.logEvent(MvpStat.YK_N294_187_2, "interact_id", appearInfo.interactid + "", "liveRoomId", appearInfo.roomId + "", "groupID", appearInfo.groupId + "");
                // The lock is set before the request is sent, so a tap arriving before the
                // callback is already blocked.
                isClick = true;
                // Cancelling first makes playAnimation restart the button animation rather than
                // stack on a running one.
                if (mBtAnimation.isAnimating()) {
                    mBtAnimation.cancelAnimation();
                }
                mBtAnimation.setVisibility(View.VISIBLE);
                mBtAnimation.playAnimation();
                // The sound only starts when nothing is playing, so it never cuts off a prompt
                // that is still running.
                if (!playerHelper.isPlaying()) {
                    playerHelper.play(R.raw.mvp_group_go);
                }
                appearModel.sendGroupAppearRequest(appearInfo.groupName);
            }
        });
        this.appearModel = new GroupAppearModel(appearInfo);
        this.appearModel.setSubmitCallback(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 72323, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Bridges the untyped callback to the typed overload below by casting the result
                // to GroupAppearSubmit.
                callback((GroupAppearSubmit) o);
            }

            public void callback(GroupAppearSubmit groupAppearSubmit) {
                if (PatchProxy.proxy(new Object[]{groupAppearSubmit}, this, changeQuickRedirect, false, 72322, new Class[]{GroupAppearSubmit.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result counts as a failed submit; any non-null result counts as success.
                if (groupAppearSubmit != null) {
                    // Records this student's own item as a success in the manager's shared LCS
                    // data before the result is shown.
                    manager.getLcsData().addSuccessMeData(appearInfo.getOweItem());
                    StatLogger.logEvent(MvpStat.YK_N294_189_1, "interact_id", appearInfo.interactid + "", "liveRoomId", appearInfo.roomId + "", "groupID", appearInfo.groupId + "");
                    startManual();
                } else {
                    // Unlocks taps, stops the button and rewinds it to frame 0, so it looks
                    // untouched and can be tapped again.
                    isClick = false;
                    mBtAnimation.cancelAnimation();
                    mBtAnimation.setProgress(0.0f);
                    ToastUtil.showToast("提交失败,请重试");
                }
            }
        });
    }

    private void startManual() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ManualResultView plays the result for this AI type and calls back when done; only then
        // does the state advance through nextStep.
        resultView.showResult(appearInfo.getAiType(), new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 72324, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                nextStep();
            }
        });
    }

    @Override
    public void nextGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The switch to a new PreparationStage waits one second; if destroy runs first,
        // removeCallbacksAndMessages drops it and no transition happens.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72325, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                manager.nextStep(new PreparationStage(manager));
            }
        }, 1000);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each resource is released once and then nulled, so a second destroy call finds nothing
        // left to release.
        if (this.mBtAnimation != null) {
            LottieClearUtil.releaseLottie(this.mBtAnimation);
            this.mBtAnimation = null;
        }
        if (this.mResultAnimation != null) {
            LottieClearUtil.releaseLottie(this.mResultAnimation);
            this.mResultAnimation = null;
        }
        if (this.appearModel != null) {
            this.appearModel.release();
            this.appearModel = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.resultView != null) {
            this.resultView.release();
            this.resultView = null;
        }
        if (this.playerHelper != null) {
            this.playerHelper.release();
            this.playerHelper = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mvp_group_appear_layout;
    }

    @Override
    public void showGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatLogger.logEvent(MvpStat.YK_N294_186_1, "interact_id", appearInfo.interactid + "", "liveRoomId", appearInfo.roomId + "", "groupID", appearInfo.groupId + "");
        // Unlike the tap handler, this plays without checking isPlaying; it relies on init having
        // created playerHelper.
        this.playerHelper.play(R.raw.mvp_group_manual);
    }

    /**
     * Nothing on this screen depends on group updates, so this is left empty.
     */
    @Override
    public void updateGroup() {

    }
}
