/*
 * Builds and drives three playback-quality prompts over a live room: a net-speed badge with a
 * spinning circle, a stall tip that offers a definition switch, and a centered custom Toast for
 * switch progress. The constructor inflates the two overlay views, hidden, into the given parent
 * and prepares the Toast. The show methods then move their updates onto the main thread. Tapping
 * the tip hands the last definitionType stored by showTip to the teacher-stream services.
 * release() stops the animator, the pending hide and the toast, and nulls the views and the
 * handler so that later posted work returns early.
 */
package com.dradenor.yike.mvp.service.definition;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.ControllerProvider;
import com.baidu.media.GsonHolder;
import com.baidu.media.StatLogger;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.dialog.ToastSecureChecker;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.R;
import com.dradenor.yike.mvp.hx.teacher.service.IMixPlayerDefinitionService;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.record.uiconfig.RoomConfig;
import com.dradenor.yike.mvp.record.uiconfig.UiConfigFileUtils;
import com.dradenor.yike.mvp.util.DeviceChecker;

import java.io.File;

public class DefinitionToastView {

    private static final TaggedLogger LOGGER = new TaggedLogger("DefinitionToastView", true);

    private View mNetSpeedView;
    private TextView tvNetSpeed;
    private ImageView ivCircle;
    /**
     * Rotates ivCircle. showNetSpeed starts and cancels it, so it spins only while the badge is
     * shown.
     */
    private ObjectAnimator animator;

    // 网速切换清晰度提示
    private View mTipView;
    private TextView tvSwitch;
    private TextView tvSwitchTip;
    private TextView tvDefinitionSwitch;
    /**
     * A single reusable Toast, whose two text lines are tip1 and tip2, shared by the loading,
     * failed and success calls.
     */
    private Toast mToast;
    private TextView tip1;
    private TextView tip2;

    /**
     * Parsed from the room UI config file. It stays null when parsing throws or yields nothing,
     * and the tip then keeps its layout background.
     */
    private RoomConfig roomConfig;
    private ConstraintLayout clSwitchBg;
    private ConstraintLayout clNetSpeedBg;

    // 延时6秒执行自动消失逻辑
    private long delayTime = 6000;

    /**
     * Main-looper handler that times the tip's auto-hide and runs the toast updates on the UI
     * thread. Once release() sets it to null, the toast calls do nothing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
    };

    /**
     * The pending auto-hide is removed before the handler reference is dropped, because once
     * mHandler is null removeTipDelayRunnable can no longer reach the queued callback.
     */
    public void release() {
        if (mTipView != null) {
            mTipView = null;
        }
        if (mNetSpeedView != null) {
            mNetSpeedView = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (mHandler != null && tipDelayRunnable != null) {
            mHandler.removeCallbacks(tipDelayRunnable);
            mHandler = null;
        }
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * With a null parent nothing is built and the overlay views stay null, so showNetSpeed and
     * showTip return early.
     */
    public DefinitionToastView(ViewGroup parent, long stageId, long livingId) {
        if (parent == null) {
            return;
        }
        // The tip is added before the net-speed view, so the badge is drawn above the tip wherever
        // they overlap.
        initTipView(parent, stageId, livingId);
        initNetSpeedView(parent);
        initToast();
    }

    private void initNetSpeedView(ViewGroup parent) {
        mNetSpeedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mvp_in_class_net_speed_layout, null);
        ivCircle = mNetSpeedView.findViewById(R.id.netSpeedCircle);
        tvNetSpeed = mNetSpeedView.findViewById(R.id.tvNetSpeed);
        clNetSpeedBg = mNetSpeedView.findViewById(R.id.clNetSpeedBg);

        // On tablets the speed text is set to 22, the circle to 22 dp square, and the badge
        // background height to 60 dp.
        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
            tvNetSpeed.setTextSize(22);
            ViewGroup.LayoutParams layoutParams = ivCircle.getLayoutParams();
            layoutParams.width = ScreenDensityUtil.dpToPx(22);
            layoutParams.height = ScreenDensityUtil.dpToPx(22);
            ivCircle.setLayoutParams(layoutParams);

            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) clNetSpeedBg.getLayoutParams();
            layoutParams1.height = ScreenDensityUtil.dpToPx(60);
            clNetSpeedBg.setLayoutParams(layoutParams1);
        }
        // Rotating 0 to 360 degrees over 1000 ms, with linear interpolation and infinite repeats,
        // gives a steady one turn per second.
        animator = ObjectAnimator.ofFloat(ivCircle, "rotation", 0F, 360F);
        animator.setDuration(1000);
        animator.setRepeatCount(-1); // 设置无限循环
        animator.setInterpolator(new LinearInterpolator());

        // Added as INVISIBLE rather than GONE, so it keeps its layout slot until showNetSpeed
        // reveals it.
        mNetSpeedView.setVisibility(View.INVISIBLE);
        parent.addView(mNetSpeedView);
    }

    private void initTipView(ViewGroup parent, long streamGroupId, long stageId) {
        mTipView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mvp_definition_tip_layout, null);
        clSwitchBg = mTipView.findViewById(R.id.clSwitchBg);
        tvSwitchTip = mTipView.findViewById(R.id.tvSwitchTip);
        tvSwitch = mTipView.findViewById(R.id.tvSwitch);
        tvDefinitionSwitch = mTipView.findViewById(R.id.tvDefinitionSwitch);

        // On first build this reads the config file for the two ids and parses it with Gson. A
        // parse exception is printed and leaves roomConfig null.
        if (roomConfig == null) {
            File configFile = UiConfigFileUtils.getConfigFile(streamGroupId, stageId);
            String roomConfigStr = UiConfigFileUtils.readFileToString(configFile);
            try {
                roomConfig = GsonHolder.getGson().fromJson(roomConfigStr, RoomConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only a non-empty room background value recolors the tip, and the whole tip is then drawn
        // at 60% opacity. If transColor throws, both the color and the alpha are skipped and the
        // layout defaults stay.
        if (roomConfig != null && roomConfig.room != null
                && roomConfig.room.background != null && !TextUtils.isEmpty(roomConfig.room.background.value)) {
            try {
                int roomStageBgColor = RcdInClassSizeUtils.transColor(roomConfig.room.background.value);
                clSwitchBg.setBackgroundColor(roomStageBgColor);
                mTipView.setAlpha(0.6f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
            tvSwitchTip.setTextSize(16);
            tvSwitch.setTextSize(16);
            tvDefinitionSwitch.setTextSize(16);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)clSwitchBg.getLayoutParams();
            layoutParams.height = ScreenDensityUtil.dpToPx(54);
            clSwitchBg.setLayoutParams(layoutParams);
        }

        // The tap acts only while the tip is attached and showTip has stored a non-empty
        // definitionType. It logs a stat, hides the tip, and asks each of the three services to
        // switch definition, skipping any that ControllerProvider returns as null.
        clSwitchBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTipView != null && mTipView.getParent() != null) {
                    if (definitionType != null && !definitionType.isEmpty()) {
                        StatLogger.logEvent(MvpStat.GGG_009, "definition", definitionType);
                        LOGGER.i("TipView","click definitionType = " + definitionType);
                        mTipView.setVisibility(View.INVISIBLE);
                        ITeacherAvatarComponentService teacherAvatarService = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
                        if (teacherAvatarService != null) {
                            teacherAvatarService.switchTeacherStreamDefinition();
                        }
                        IMixTeacherStreamService mixStartPanelService = ControllerProvider.getInstance().getManager(IMixTeacherStreamService.class);
                        if (mixStartPanelService != null) {
                            mixStartPanelService.switchDefinition(definitionType);
                        }

                        IMixPlayerDefinitionService mixService = ControllerProvider.getInstance().getManager(IMixPlayerDefinitionService.class);
                        if (mixService != null) {
                            mixService.switchDefinition(definitionType);
                        }
                    } else {
                        LOGGER.i("TipView","click definitionType.isEmpty()");
                    }
                }
            }
        });

        mTipView.setVisibility(View.INVISIBLE);
        parent.addView(mTipView);
    }

    private void initToast() {
        try {
            // Built on the application context rather than the parent's context. Any exception is
            // printed and leaves the Toast fields unset.
            Context context = LiveCommonHelper.getApplication().getApplicationContext();
            mToast = new Toast(context);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            View view = View.inflate(context, R.layout.mvp_definition_toast_layout, null);
            tip1 = view.findViewById(R.id.tip_1);
            tip2 = view.findViewById(R.id.tip_2);

            ToastSecureChecker.makeSafeContext(view);

            mToast.setView(view);
            //自定义全局弹框前，调用 ToastUtils.hookToastHandler(toast);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ToastUtils.hookToastHandler(mToast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示网速
     */
    public void showNetSpeed(final String netSpeed, final boolean canShow) {
        if (mNetSpeedView == null) {
            return;
        }
        // Posting to the view's queue lets callers on any thread use this method. The null check
        // is repeated inside because release() may run before the posted runnable executes.
        mNetSpeedView.post(new Runnable() {
            @Override
            public void run() {
                if (mNetSpeedView == null) {
                    return;
                }
                // Example: ("120", true) shows "120KB/s" and starts the spin if it is idle; a
                // later call with false hides the badge and cancels the spin. The isRunning checks
                // stop the animation from restarting mid-turn.
                if (canShow) {
                    tvNetSpeed.setText(netSpeed + "KB/s");
                    mNetSpeedView.setVisibility(View.VISIBLE);
                    if (animator != null && !animator.isRunning()) {
                        animator.start();
                    }
                } else {
                    mNetSpeedView.setVisibility(View.INVISIBLE);
                    if (animator != null && animator.isRunning()) {
                        animator.cancel();
                    }
                }
            }
        });
    }

    /**
     * The last type passed to showTip, read by the tip's click listener. It is stored even after
     * the views have been released.
     */
    private String definitionType;

    /**
     * 显示切换到什么清晰度
     */
    public void showTip(final String definitionStr, final String definitionType) {
        this.definitionType = definitionType;
        if (mTipView == null) {
            return;
        }
        mTipView.post(new Runnable() {
            @Override
            public void run() {
                if (mTipView == null) {
                    return;
                }
                // Cancelling the pending hide first restarts the window. Calls at 0 s and at 4 s
                // hide the tip at 10 s, not at 6 s.
                removeTipDelayRunnable();
                // An empty definitionStr hides both switch labels and shows advice text in place
                // of a target definition.
                if (definitionStr.isEmpty()) {
                    tvSwitch.setVisibility(View.GONE);
                    tvDefinitionSwitch.setVisibility(View.GONE);
                    // When this check is true, the shorter advice without the device suggestion is
                    // used.
                    if (DeviceChecker.isUseDeviceByType(0)) {
                        SpannableString spannableString = new SpannableString("检测到卡顿，建议检查网络");
                        // Span ends are character offsets into the literal. 0–8 covers "检测到卡顿，建议"
                        // in the first color and 8–12 covers "检查网络" in the second. The longer text
                        // adds 12–14 for "，或" and 14–18 for "更换设备", so any wording change must
                        // move these offsets.
                        spannableString.setSpan(new ForegroundColorSpan(mTipView.getResources().getColor(R.color.mvp_C7CDD6)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(mTipView.getResources().getColor(R.color.mvp_A000DB9)), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvSwitchTip.setText(spannableString);
                    } else {
                        SpannableString spannableString = new SpannableString("检测到卡顿，建议检查网络，或更换设备");
                        spannableString.setSpan(new ForegroundColorSpan(mTipView.getResources().getColor(R.color.mvp_C7CDD6)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(mTipView.getResources().getColor(R.color.mvp_A000DB9)), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(mTipView.getResources().getColor(R.color.mvp_C7CDD6)), 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(mTipView.getResources().getColor(R.color.mvp_A000DB9)), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvSwitchTip.setText(spannableString);
                    }
                } else {
                    tvSwitchTip.setText("检测到卡顿，建议切换");
                    tvDefinitionSwitch.setText(definitionStr);
                    tvSwitch.setVisibility(View.VISIBLE);
                    tvDefinitionSwitch.setVisibility(View.VISIBLE);
                }
                if (mTipView.getVisibility() != View.VISIBLE) {
                    mTipView.setVisibility(View.VISIBLE);
                }
                // After release mHandler is null, so no hide is scheduled.
                if (mHandler != null) {
                    mHandler.postDelayed(tipDelayRunnable, delayTime);
                }
            }

        });
    }

    /**
     * Hides the tip with INVISIBLE, which keeps its layout slot. showTip removes this same
     * instance before posting it, so at most one hide is pending at a time.
     */
    Runnable tipDelayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTipView != null) {
                mTipView.setVisibility(View.INVISIBLE);
            }
        }
    };

    private void removeTipDelayRunnable() {
        if (mHandler != null && tipDelayRunnable != null) {
            mHandler.removeCallbacks(tipDelayRunnable);
        }
    }

    /**
     * 清晰度切换中
     */
    public void showLoading(final String state) {
        // Returns once the view has been released; otherwise the toast update runs on the main
        // thread.
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Loading and failure show one line, so tip2 is hidden here; showSuccess makes it
                // visible again for its second text.
                tip2.setVisibility(View.GONE);
                tip1.setText(state);
                mToast.show();
            }
        });
    }

    /**
     * 清晰度切换失败
     */
    public void showFailed(final String state) {
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                tip2.setVisibility(View.GONE);
                tip1.setText(state);
                mToast.show();
            }
        });
    }

    /**
     * 成功
     */
    public void showSuccess(final String state, final String toast) {
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both lines are set on the shared Toast views, so tip2 stays visible until the
                // next loading or failed call hides it.
                tip2.setVisibility(View.VISIBLE);
                tip1.setText(state);
                tip2.setText(toast);
                mToast.show();
            }
        });
    }

}
