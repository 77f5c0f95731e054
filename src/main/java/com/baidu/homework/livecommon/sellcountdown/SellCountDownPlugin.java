/*
 * Shows a bottom countdown bar over a lesson player during a trial, and opens a purchase page when
 * its buy button is tapped. The constructor takes the larger of the locally recorded viewing
 * seconds and the server's usedTime, builds the view, and chooses between a trial prompt and the
 * countdown text. It then starts a timer obtained from the callback and registers with
 * PopupManager. Each tick stores the seconds left in remainingTime; from 300 down the bar is
 * refreshed and made visible unless hide() was called, and at 0 listen time is uploaded and
 * onCountEnd fires. canShow, show and hide let PopupManager decide when the bar appears, and
 * onResume asks the server whether a purchase started from the bar went through.
 */
package com.baidu.homework.livecommon.sellcountdown;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AppContext2;
import com.baidu.media.LessonPlayerCallback;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.NamedValue;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.PopupManager;
import com.baidu.media.SellCountDownInputer;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.ShitingShowPopUids;
import com.baidu.homework.common.net.model.v1.Stulessoncheck;
import com.baidu.homework.livecommon.R;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;

/**
 * A popup with a fixed priority of 1. Every guarded method returns without side effects when its
 * PatchProxy check reports isSupported.
 */
public class SellCountDownPlugin extends PluginPresenterV2 implements PopupManager.Popup {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger logger = new TaggedLogger("PTCountD", true);
    private SellCountDownInputer countDownData;
    private LessonPlayerCallback callback;
    /**
     * Seconds by which the local record exceeds the server's usedTime; it stays 0 when the server
     * value is equal or larger.
     */
    private int overdueSeconds;
    /**
     * Seconds left in the trial. initData sets it from duration minus usedTime and each tick then
     * overwrites it; 300 or less is the threshold at which the countdown bar may show.
     */
    private int remainingTime;
    private SellCountDown timer;
    /**
     * Set true by showView and false by hideView, so hide() only acts on a bar that is currently
     * visible.
     */
    private boolean viewShowing = false;
    private boolean trialShowing = false;
    /**
     * Set by hide() and cleared by show(); while it is set, ticks update the text but do not make
     * the bar visible again.
     */
    private boolean hiddenByUser = false;
    /**
     * Set after jumping to the purchase page; onResume consumes it to trigger one enrollment
     * check.
     */
    private boolean purchasePending = false;
    private ViewGroup rootView;
    private TextView countDownText;
    private TextView buyButton;
    /**
     * Main-looper handler, created lazily for the trial prompt's delayed hide. It is discarded
     * once the ticks reach the threshold.
     */
    private Handler handler;

    /**
     * Example: a local record of 130 s with a server usedTime of 100 gives overdueSeconds 30 and
     * usedTime 130. A local 50 s against a server 100 leaves overdueSeconds at 0 and usedTime at
     * 100. initView must run before initData, because initData writes into countDownText.
     */
    public SellCountDownPlugin(SellCountDownInputer data, LessonPlayerCallback listener) {
        super(data.activity);
        this.countDownData = data;
        int localUsedTime = SellCountDown.elapsedSeconds(data.courseId, data.lessonId);
        logger.e("constructor", "本地记录使用时长为：" + localUsedTime + ", 接口传过来的数据：" + data.toString());
        if (((long) localUsedTime) > data.usedTime) {
            this.overdueSeconds = (int) (((long) localUsedTime) - data.usedTime);
        }
        data.usedTime = Math.max((long) localUsedTime, data.usedTime);
        this.callback = listener;
        initView();
        initData();
        // Registration comes last, so PopupManager only sees the plugin after remainingTime and
        // the view exist.
        PopupManager.getInstance().addPopup(this);
    }

    /**
     * Reached only from the enrollment check in onResume, once the server reports the lesson as
     * owned.
     */
    private void notifyLessonPayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.callback != null) {
            this.callback.onLessonPayed();
        }
    }

    private void showViewDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Defers showView through activity.post instead of calling it directly, so attaching the
        // bar happens after the constructor has finished.
        this.countDownData.activity.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14610, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SellCountDownPlugin.this.showView();
            }
        });
    }

    private void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // rootView may not exist yet, so the check avoids a null dereference; the flag is cleared
        // either way.
        if (this.rootView != null) {
            this.rootView.setVisibility(View.GONE);
        }
        this.viewShowing = false;
    }

    /**
     * Examples with duration 1800: usedTime 0 takes the trial-prompt branch; usedTime 1600 leaves
     * 200 s, so the countdown text is shown; usedTime 600 shows nothing yet and the bar appears
     * once ticks reach 300. When hasRemaining is false, neither the view nor the timer starts.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long duration = this.countDownData.duration;
        long usedTime = this.countDownData.usedTime;
        long remaining = duration - usedTime;
        // Narrowed to int because ticks report remaining seconds as int.
        this.remainingTime = (int) remaining;
        if (hasRemaining(duration, usedTime)) {
            if (this.countDownData.usedTime == 0 && this.countDownData.duration > 300) {
                // Trial not started yet: show the free trial prompt first
                LivePreferenceUtils.getObject(LiveCommonPreference.KEY_HASSHOW_SHITING_COUNTDOWN_POP, ShitingShowPopUids.class);
                showTrialPrompt();
                showViewDelayed();
            } else if (this.countDownData.duration - this.countDownData.usedTime <= 300) {
                this.countDownText.setText(String.format(AppContext2.getApplication().getString(R.string.fix_text_sell_count_down), SellCountDown.formatTime(this.remainingTime)));
                showViewDelayed();
            }
            // Reached in all three remaining cases, including the one that shows nothing yet,
            // because the ticks are what later reveal the bar.
            startTimer();
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent so that attachView can add it later with parent-specific
        // layout params.
        this.rootView = (ViewGroup) LayoutInflater.from(this.countDownData.activity).inflate(R.layout.view_sell_count_down, null);
        this.countDownText = (TextView) this.rootView.findViewById(R.id.count_down_text);
        this.buyButton = (TextView) this.rootView.findViewById(R.id.buy_btn);
        this.buyButton.setOnClickListener(v -> onBuyClicked(v));
    }

    /**
     * True only for a positive duration that usedTime has not reached; for example (600, 600) and
     * (0, -5) both give false.
     */
    public static final boolean hasRemaining(long duration, long usedTime) {
        return duration > 0 && duration > usedTime;
    }

    /**
     * Picks the stat event and lastfrom tag from the time left. At 300 s or less it logs
     * sideListenCountdownSignupClick with the ptzb4 tag, otherwise trialSignupClick with ptzb3.
     * Example: courseId 12, lessonId 34 with isYkEnabled false gives "zyb_kzyx_ptzb4_12_34".
     */
    private void onBuyClicked(View view) {
        String lastFrom;
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14596, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.remainingTime <= 300) {
                lastFrom = new StringBuilder().append(AppContext2.isYkEnabled() ? "yk_" : "zyb_").append("kzyx_ptzb4_").append(this.countDownData.courseId).append("_").append(this.countDownData.lessonId).toString();
                NamedValue event = LiveStatEvents.sideListenCountdownSignupClick;
                // Params alternate key then value, giving five pairs.
                String[] params = new String[10];
                params[0] = "courseID";
                params[1] = "" + this.countDownData.courseId;
                params[2] = "lessonID";
                params[3] = "" + this.countDownData.lessonId;
                params[4] = "liveRoomId";
                params[5] = "" + this.countDownData.liveRoomId;
                params[6] = "roomMode";
                params[7] = "" + RoomData.getCurrentRoomMode(this.countDownData.courseId, this.countDownData.lessonId);
                params[8] = "lastfrom";
                params[9] = lastFrom;
                StatLogger.logEvent(event, params);
            } else {
                lastFrom = new StringBuilder().append(AppContext2.isYkEnabled() ? "yk_" : "zyb_").append("kzyx_ptzb3_").append(this.countDownData.courseId).append("_").append(this.countDownData.lessonId).toString();
                NamedValue event = LiveStatEvents.trialSignupClick;
                String[] params = new String[10];
                params[0] = "courseID";
                params[1] = "" + this.countDownData.courseId;
                params[2] = "lessonID";
                params[3] = "" + this.countDownData.lessonId;
                params[4] = "liveRoomId";
                params[5] = "" + this.countDownData.liveRoomId;
                params[6] = "roomMode";
                params[7] = "" + RoomData.getCurrentRoomMode(this.countDownData.courseId, this.countDownData.lessonId);
                params[8] = "lastfrom";
                params[9] = lastFrom;
                StatLogger.logEvent(event, params);
            }
            // The event is logged regardless, but the page jump happens only when a callback
            // exists.
            if (this.callback != null) {
                openPurchaseUrl(lastFrom);
            }
        }
    }

    /**
     * Appends lastfrom with "&" when the URL already has a query and "?" otherwise; for example
     * "pay?id=1" becomes "pay?id=1&lastfrom=…". An empty URL is passed to pageJump unchanged.
     */
    private void openPurchaseUrl(String lastFrom) {
        if (!PatchProxy.proxy(new Object[]{lastFrom}, this, changeQuickRedirect, false, 14587, new Class[]{String.class}, Void.TYPE).isSupported) {
            String url = this.countDownData.url;
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    url = url + "&lastfrom=" + lastFrom;
                } else {
                    url = url + "?lastfrom=" + lastFrom;
                }
            }
            PageJumpHelper.pageJump(this.countDownData.activity, url);
            // Marks a purchase attempt so that the next onResume asks the server whether the
            // lesson is now owned.
            this.purchasePending = true;
        }
    }

    /**
     * Attaches only when rootView has no parent, so repeated showView and refreshView calls never
     * add it twice. callback must be non-null here.
     */
    private void attachView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14594, new Class[0], Void.TYPE).isSupported && this.rootView.getParent() == null) {
            ViewGroup parent = this.callback.getParentView();
            if (parent instanceof RelativeLayout) {
                // In RelativeLayout and FrameLayout parents the bar wraps its content and is
                // pinned to the bottom (ALIGN_PARENT_BOTTOM and Gravity.BOTTOM). Any other parent gets default
                // params, and updateLayoutMargins leaves it untouched.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                parent.addView(this.rootView, layoutParams);
            } else if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.gravity = Gravity.BOTTOM;
                parent.addView(this.rootView, layoutParams2);
            } else {
                parent.addView(this.rootView);
            }
            // Margins depend on the parent type, so they are applied only after addView has set
            // the layout params.
            updateLayoutMargins();
        }
    }

    /**
     * For roomType 0 the bottom margin is 73 dp while the control bar is showing and 27 dp
     * otherwise, with a 20 dp left margin. Other room types get 8 dp on both. It does nothing
     * while the view is detached or when the parent is neither layout type.
     */
    private void updateLayoutMargins() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14599, new Class[0], Void.TYPE).isSupported && this.rootView != null && this.rootView.getParent() != null) {
            boolean isControlbarShowing = this.callback.isControlbarShowing();
            if (this.rootView.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rootView.getLayoutParams();
                if (this.countDownData.roomType == 0) {
                    if (isControlbarShowing) {
                        layoutParams.bottomMargin = ScreenDensityUtil.dpToPx(73.0f);
                    } else {
                        layoutParams.bottomMargin = ScreenDensityUtil.dpToPx(27.0f);
                    }
                    layoutParams.leftMargin = ScreenDensityUtil.dpToPx(20.0f);
                } else {
                    layoutParams.bottomMargin = ScreenDensityUtil.dpToPx(8.0f);
                    layoutParams.leftMargin = ScreenDensityUtil.dpToPx(8.0f);
                }
                // Reassigning the params makes the margin change take effect.
                this.rootView.setLayoutParams(layoutParams);
            } else if (this.rootView.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
                if (this.countDownData.roomType == 0) {
                    if (isControlbarShowing) {
                        layoutParams2.bottomMargin = ScreenDensityUtil.dpToPx(73.0f);
                    } else {
                        layoutParams2.bottomMargin = ScreenDensityUtil.dpToPx(27.0f);
                    }
                    layoutParams2.leftMargin = ScreenDensityUtil.dpToPx(20.0f);
                } else {
                    layoutParams2.bottomMargin = ScreenDensityUtil.dpToPx(8.0f);
                    layoutParams2.leftMargin = ScreenDensityUtil.dpToPx(8.0f);
                }
                this.rootView.setLayoutParams(layoutParams2);
            }
        }
    }

    /**
     * Attaches on first use, then makes the bar visible and records that it is showing.
     */
    private void showView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14589, new Class[0], Void.TYPE).isSupported) {
            attachView();
            this.rootView.setVisibility(View.VISIBLE);
            this.viewShowing = true;
        }
    }

    /**
     * Loads the stored record, creates any missing map or set, and adds this lessonId to the set
     * keyed by the current uid.
     */
    private void recordPopShown() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14592, new Class[0], Void.TYPE).isSupported) {
            ShitingShowPopUids record = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_HASSHOW_SHITING_COUNTDOWN_POP, ShitingShowPopUids.class);
            if (record == null) {
                record = new ShitingShowPopUids();
            }
            if (record.uids == null) {
                record.uids = new HashMap<>();
            }
            HashSet<Long> lessonIds = record.uids.get(AppContext2.getInstance().getUid());
            if (lessonIds == null) {
                lessonIds = new HashSet<>();
            }
            lessonIds.add(Long.valueOf(this.countDownData.lessonId));
            record.uids.put(AppContext2.getInstance().getUid(), lessonIds);
        }
    }

    /**
     * The prompt shows duration/60 minutes using integer division, so 1830 s reads as 30. The
     * handler hides it after 10000 ms unless onTick has cleared the handler's pending callbacks
     * first.
     */
    private void showTrialPrompt() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14591, new Class[0], Void.TYPE).isSupported) {
            this.countDownText.setText("你可以免费试看" + (this.countDownData.duration / 60) + "分钟，购买观看完整课程");
            recordPopShown();
            this.trialShowing = true;
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14611, new Class[0], Void.TYPE).isSupported) {
                        SellCountDownPlugin.this.hideView();
                        // Clearing trialShowing makes canShow false again until the remaining time
                        // reaches 300.
                        SellCountDownPlugin.this.trialShowing = false;
                    }
                }
            }, 10000);
        }
    }

    /**
     * Attaches if needed and rewrites the text from remainingTime through
     * SellCountDown.formatTime; visibility is left to the caller.
     */
    private void refreshView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14590, new Class[0], Void.TYPE).isSupported) {
            attachView();
            this.countDownText.setText(String.format(AppContext2.getApplication().getString(R.string.fix_text_sell_count_down), SellCountDown.formatTime(this.remainingTime)));
        }
    }

    /**
     * The timer instance comes from callback.initTimer, so nothing counts down when there is no
     * callback.
     */
    private void startTimer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14586, new Class[0], Void.TYPE).isSupported && this.callback != null) {
            this.timer = this.callback.initTimer();
            this.timer.setTickListener(new SellCountDown.TickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(int lastTime) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(lastTime)}, this, changeQuickRedirect, false, 14609, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        SellCountDownPlugin.logger.e("onTick", "lastTime: " + lastTime);
                        SellCountDownPlugin.this.remainingTime = lastTime;
                        // Above 300, ticks only record the time left.
                        if (lastTime <= 300) {
                            if (SellCountDownPlugin.this.handler != null) {
                                // Cancels the trial prompt's pending auto-hide so it cannot hide
                                // the countdown bar once it is due. Nulling the handler makes
                                // later ticks skip this step.
                                SellCountDownPlugin.this.handler.removeCallbacksAndMessages(null);
                                SellCountDownPlugin.this.handler = null;
                            }
                            SellCountDownPlugin.this.refreshView();
                            if (!SellCountDownPlugin.this.hiddenByUser) {
                                SellCountDownPlugin.this.rootView.setVisibility(View.VISIBLE);
                            }
                            // At zero, listen time is uploaded before onCountEnd is signalled.
                            if (lastTime == 0) {
                                if (SellCountDownPlugin.this.timer != null) {
                                    SellCountDownPlugin.this.timer.uploadListenTime();
                                }
                                if (SellCountDownPlugin.this.callback != null) {
                                    SellCountDownPlugin.this.callback.onCountEnd();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Only roomType 0 recomputes, because only its bottom margin depends on the control bar.
     */
    public void onControlbarChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14597, new Class[0], Void.TYPE).isSupported && this.countDownData.roomType == 0) {
            updateLayoutMargins();
        }
    }

    public void onConfigChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14598, new Class[0], Void.TYPE).isSupported && this.countDownData.roomType == 0) {
            updateLayoutMargins();
        }
    }

    /**
     * True while the trial prompt is up or once 300 s or less remain; for example, 900 s left with
     * no prompt gives false.
     */
    @Override
    public boolean canShow() {
        return this.trialShowing || this.remainingTime <= 300;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    /**
     * Acts only on a visible bar and sets hiddenByUser so that later ticks do not reveal it again.
     */
    @Override
    public void hide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14601, new Class[0], Void.TYPE).isSupported && this.viewShowing) {
            hideView();
            this.hiddenByUser = true;
        }
    }

    /**
     * Uploads listen time while remainingTime is non-negative, then clears the handler's pending
     * callbacks and cancels the timer. The upload runs before the timer is cancelled.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 14595, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onDestroy(owner);
            if (this.remainingTime >= 0 && this.timer != null) {
                this.timer.uploadListenTime();
            }
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            if (this.timer != null) {
                this.timer.cancelTimer();
            }
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 14582, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onResume(owner);
            // Checks only after a purchase jump and while time remains. The flag is cleared as
            // soon as the request is sent, so each jump triggers exactly one check whatever the
            // response.
            if (this.purchasePending && this.remainingTime > 0) {
                NetRequestSender.sendRequest(this.activity, Stulessoncheck.Input.buildInput("" + this.countDownData.lessonId, "" + this.countDownData.courseId), new Net.SuccessListener<Stulessoncheck>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Stulessoncheck response) {
                        // Only a non-null response with isHaveStuLesson equal to 1 counts as paid;
                        // no error listener is passed.
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14607, new Class[]{Stulessoncheck.class}, Void.TYPE).isSupported && response != null && response.isHaveStuLesson == 1) {
                            SellCountDownPlugin.this.notifyLessonPayed();
                        }
                    }
                }, null);
                this.purchasePending = false;
            }
        }
    }

    /**
     * Forces the text to a zero countdown, clears the handler's pending callbacks and finishes the
     * timer; the handler itself stays non-null.
     */
    public void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14602, new Class[0], Void.TYPE).isSupported) {
            this.remainingTime = 0;
            refreshView();
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            if (this.timer != null) {
                this.timer.finish();
            }
        }
    }

    /**
     * The bar is shown only at 300 s or less, but hiddenByUser is cleared in every case, so later
     * ticks can make it visible again.
     */
    @Override
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14600, new Class[0], Void.TYPE).isSupported) {
            if (this.remainingTime <= 300) {
                showView();
            }
            this.hiddenByUser = false;
        }
    }
}
