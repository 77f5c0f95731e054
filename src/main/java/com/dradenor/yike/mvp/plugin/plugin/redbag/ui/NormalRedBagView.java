/*
 * Drives a red-bag popup through the RunState machine: showCloseAnimation builds the view on first
 * use, attaches it to the parent in SHOW_RUN and plays the show animation, which then moves to
 * CLOSE_RUN. A tap on the closed bag moves to LOADING_RUN and calls operateListener.onOpen.
 * showOpenAnimation then moves to OPEN_RUN, or backCloseAnimation returns to CLOSE_RUN. Every
 * transition sets `state` first and then calls updateLayout and startAnimation in that order,
 * because both switch on the field. clear returns to NOT_RUN and detaches the view, and destroy
 * drops all references and makes later calls return early.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.DeviceSupportUtil;
import com.baidu.media.DialogActions;
import com.baidu.media.SoundManager;
import com.baidu.media.StatEventGroup;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.redbag.OperateListener;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagInfo;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.SoundType;

public class NormalRedBagView implements IRedBagAnim, ViewAttachDelegateAssistant.IOnViewAttachStateDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mContext;
    private View root;
    private ViewGroup mParent;
    private LottieAnimationView animClose;
    private LottieAnimationView animLoading;
    private LottieAnimationView animOpenBottom;
    private LottieAnimationView animOpenTop;
    private LottieAnimationView animShow;
    private View closeLayout, showLayout, openLayout, closeClick;
    private ImageView closeImg;
    private TextView closeTv, openTv, closeTime, openCredit;
    /**
     * Theme text taken from the model in showCloseAnimation; updateLayout writes it into closeTv
     * in the closed layout and into openTv in the open layout.
     */
    public String close;
    public long interactId;
    /**
     * When true, startAnimation skips the Lottie plays, hides the top open animation and jumps
     * from SHOW_RUN straight to CLOSE_RUN.
     */
    private boolean mIsLowDevice;
    private ImageView currencyIv;

    /**
     * Current phase of the popup; isShowing reports any value other than NOT_RUN, and several
     * entry points accept calls only in a particular phase.
     */
    private RunState state = RunState.NOT_RUN;
    /**
     * Set only by destroy; most public methods and the delayed callbacks check it and do nothing
     * afterwards, because destroy has nulled the views they would touch.
     */
    private boolean isDestroy = false;
    /**
     * Generation counter bumped by every clearInner. The 3-second auto-close captures it, so a
     * stale timer cannot close a later bag: open at 0, user exits at 1s (counter becomes 1), a new
     * bag opens, and the old runnable sees 0 != 1 and returns.
     */
    private int openRunId;
    private RedBagInfo redBagInfo;

    private ViewTreeUtils.NoOpAttachListener delegate;
    private ResultCallback16 resultCallback;
    private OperateListener operateListener;

    /**
     * Normal order is SHOW_RUN, CLOSE_RUN, LOADING_RUN, OPEN_RUN; NOT_RUN means idle or cleared,
     * and LOADING_RUN can fall back to CLOSE_RUN.
     */
    public enum RunState {
        NOT_RUN, CLOSE_RUN, LOADING_RUN, OPEN_RUN, SHOW_RUN
    }

    /**
     * Stores only the references; no view is inflated until the first showCloseAnimation.
     */
    public NormalRedBagView(Activity context, ViewGroup root, RedBagInfo redBagInfo, boolean isShowLogo) {

        this.mContext = context;
        this.mParent = root;
        this.redBagInfo = redBagInfo;
        this.mIsLowDevice = isShowLogo;
        // The device check overrides the passed-in flag
        this.mIsLowDevice = DeviceSupportUtil.isLowEndDevice(mContext);
    }

    /**
     * Builds the credit line from the score and the currency name looked up in PreloadingCache by
     * the bag's course and lesson ids. An empty name falls back to a fixed suffix, so a score of 5
     * gives "5学分". The cached entry and its currency are dereferenced without checks, so they must
     * already be loaded.
     */
    private void changeSkin(int score) {

        if (PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect, false, 74514, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TeachingPreloading preloading = PreloadingCache.getInstance().getValueForce(this.redBagInfo.courseId, this.redBagInfo.lessonId);
        String currencyName = preloading.currency.currencyName;
        if (currencyName.isEmpty()) {
            this.openCredit.setText(score + "学分");
        } else {
            this.openCredit.setText(score + currencyName);
        }
    }

    /**
     * Applies the normal currency image from the current skin configuration to the currency icon
     * in the open layout.
     */
    private void changeSkinImg() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String norMalCurrencyImg = ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.normalCurrencyImg;
        ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, currencyIv, norMalCurrencyImg);
    }

    /**
     * Inflates with a null parent so the root stays detached until updateLayout adds it in
     * SHOW_RUN. The attach monitor receives the delegate held at this moment, so
     * setOnViewAttachStateCallback only takes effect if it is called before the first
     * showCloseAnimation.
     */
    private void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater lf = LayoutInflater.from(this.mContext);
        root = lf.inflate(R.layout.zm_classintegral_redbag_root_layout, null);

        animClose = root.findViewById(R.id.lottie_anim_close);
        animLoading = root.findViewById(R.id.lottie_anim_loading);
        animOpenBottom = root.findViewById(R.id.lottie_anim_open_bottom);
        animShow = root.findViewById(R.id.lottie_anim_show);
        animOpenBottom.setImageAssetsFolder("redbag_bottom/");
        animOpenTop = root.findViewById(R.id.lottie_anim_open_top);

        closeLayout = root.findViewById(R.id.layout_close);
        showLayout = root.findViewById(R.id.layout_show);
        openLayout = root.findViewById(R.id.layout_open);

        closeTv = root.findViewById(R.id.tv_close_start);
        // Kept hidden until the CLOSE_RUN layout shows it with the theme text.
        closeTv.setVisibility(View.GONE);

        closeTime = root.findViewById(R.id.tv_close_time);
        closeImg = root.findViewById(R.id.img_close_exit);

        closeClick = root.findViewById(R.id.iv_close_event);
        openCredit = root.findViewById(R.id.tv_show_result_credit);
        openTv = root.findViewById(R.id.tv_show_credit);
        currencyIv = root.findViewById(R.id.redbag_currency);

        ViewAttachDelegateAssistant.monitor(root, this.delegate);

        // Tap on the closed bag; the work runs in a callback passed to CallbackDispatcher2, and
        // that callback rechecks isDestroy because the view may have been destroyed by the time it
        // runs.
        closeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74525, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    @Override
                    public void callback(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 74526, new Class[]{Object.class}, Void.TYPE).isSupported || isDestroy) {
                            return;
                        }

                        // The state must change before updateLayout and startAnimation, which both
                        // read it to show the loading layout and play the loading animation.
                        state = RunState.LOADING_RUN;

                        if (animLoading != null) {
                            updateLayout();
                            startAnimation();
                            StatEventGroup.log(MvpStat.YK_N294_14_2, "interact_id", interactId + "");
                            if (operateListener != null) {

                                // Reveals the exit button while loading, so its click handler can
                                // offer the exit dialog during the wait.
                                closeImg.setVisibility(View.VISIBLE);


                                // The score arrives later through showOpenAnimation, which acts
                                // only if the state is still LOADING_RUN at that point.
                                operateListener.onOpen(0);
                            }
                        }
                    }
                });
            }
        });

        // Exit button: outside OPEN_RUN it asks for confirmation through the dialog; in OPEN_RUN
        // the result is already shown, so it clears at once and reports through resultCallback,
        // just as the auto-close does.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74527, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (state != RunState.OPEN_RUN) {
                        showExitDialog();
                    } else {
                        clear();
                        if (resultCallback != null) {
                            resultCallback.callback(null);
                        }
                    }
                }
            }
        });

        changeSkinImg();
    }

    /**
     * Starts the animation for the current state and pauses the one from the previous phase. On
     * low-end devices playback is skipped, but timers and state transitions still run.
     */
    private void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74519, new Class[0], Void.TYPE).isSupported || isDestroy) {
            return;
        }
        switch (state) {
            case NOT_RUN:
                break;
            case CLOSE_RUN:
                animLoading.pauseAnimation();
                if (!mIsLowDevice) {
                    animClose.playAnimation();
                }

                break;
            case LOADING_RUN:
                animClose.pauseAnimation();
                if (!mIsLowDevice) {
                    animLoading.playAnimation();
                }
                break;
            case OPEN_RUN:
                // Captured before any timer is posted, so the auto-close can later tell whether
                // clear has run since this open started.
                final int runId = openRunId;
                if (!mIsLowDevice) {
                    animOpenBottom.playAnimation();
                    animOpenTop.playAnimation();
                } else {
                    animOpenTop.setVisibility(View.GONE);
                }
                // Timeline from the start of OPEN_RUN: sound at 300 ms, countdown text 3s→2s at
                // 1300 ms, →1s at 2300 ms, then auto-close at 3000 ms. Only the last runnable
                // checks the run id.
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74530, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        SoundManager.getInstance().playResource(SoundType.RED_BAG_OPEN.getRawId());
                    }
                }, 300L);
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74531, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        closeTime.setText("2s");
                    }
                }, 1300L);
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74532, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        closeTime.setText("1s");
                    }
                }, 2300L);
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Returns if clear has run since this open started, whether from the exit
                        // button, the dialog or a new showCloseAnimation, so the result is never
                        // reported twice.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74533, new Class[0], Void.TYPE).isSupported || runId != openRunId) {
                            return;
                        }
                        try {
                            clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (resultCallback != null) {
                            resultCallback.callback(null);
                        }
                    }
                }, 3000L);
                // Auto close
                break;

            // The show phase always ends in CLOSE_RUN: immediately through a recursive
            // startAnimation on low-end devices, otherwise when the show animation finishes.
            case SHOW_RUN:
                if (mIsLowDevice) {
                    state = RunState.CLOSE_RUN;
                    try {
                        updateLayout();
                        startAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    animShow.playAnimation();
                    animShow.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74529, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationStart(animation);
                            state = RunState.CLOSE_RUN;
                            try {
                                updateLayout();
                                startAnimation();
                                // The listener removes itself so later plays of animShow do not
                                // repeat the transition; clearInner also removes all listeners if
                                // the bag is cleared before the animation ends.
                                animShow.removeAnimatorListener(this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }
    }


    /**
     * Sets each sub-layout's visibility for the current state. SHOW_RUN is the only place the root
     * is added to mParent, and showCloseAnimation clears any running bag first, which removes the
     * root before it is added again.
     */
    private void updateLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74517, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        switch (state) {
            case NOT_RUN:
            case CLOSE_RUN:
                closeLayout.setVisibility(View.VISIBLE);
                animLoading.setVisibility(View.GONE);
                openLayout.setVisibility(View.GONE);
                showLayout.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                closeTime.setVisibility(View.GONE);
                closeImg.setVisibility(View.VISIBLE);
                closeTv.setVisibility(View.VISIBLE);
                closeClick.setVisibility(View.VISIBLE);
                closeTv.setText(close);
                break;
            case LOADING_RUN:
                closeLayout.setVisibility(View.VISIBLE);
                animLoading.setVisibility(View.VISIBLE);
                openLayout.setVisibility(View.GONE);
                showLayout.setVisibility(View.GONE);

                break;

            case SHOW_RUN:
                closeLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.GONE);
                showLayout.setVisibility(View.VISIBLE);
                if (mParent != null) {
                    mParent.addView(root);
                }
                break;
            case OPEN_RUN:
                closeLayout.setVisibility(View.GONE);
                showLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.VISIBLE);
                openTv.setText(close);
                break;
        }
    }


    /**
     * Returns a loading bag to the closed state so it can be tapped again. It has no effect in any
     * other state.
     */
    public void backCloseAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74512, new Class[0], Void.TYPE).isSupported || isDestroy) {
            return;
        }
        if (state == RunState.LOADING_RUN) {
            animLoading.pauseAnimation();
            state = RunState.CLOSE_RUN;
            updateLayout();
            startAnimation();
        }
    }

    /**
     * Public wrapper used by clicks, the dialog and timers; any exception from clearInner is
     * printed and swallowed, so a teardown failure cannot reach those callers.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            clearInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses every animation and removes animShow's listeners so a pending show-end cannot move
     * the state to CLOSE_RUN. It then detaches the root, invalidates pending auto-close timers
     * through openRunId and resets to NOT_RUN. The inflated root is kept for reuse by the next
     * showCloseAnimation.
     */
    private void clearInner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74521, new Class[0], Void.TYPE).isSupported || isDestroy) {
            return;
        }
        if (animClose != null) {
            animClose.pauseAnimation();
        }
        if (animShow != null) {
            animShow.removeAllAnimatorListeners();
            animShow.pauseAnimation();
        }
        if (animLoading != null) {
            animLoading.pauseAnimation();
        }
        if (animOpenTop != null) {
            animOpenTop.pauseAnimation();
        }
        if (animOpenBottom != null) {
            animOpenBottom.pauseAnimation();
        }
        if (mParent != null && root != null) {
            mParent.removeView(root);
        }
        openRunId++;
        state = RunState.NOT_RUN;
    }

    /**
     * clear must run before isDestroy is set, because clearInner returns early once the flag is
     * true. After this call showCloseAnimation returns immediately, so the nulled root is never
     * inflated again.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (root != null) {
            clear();
        }
        mContext = null;
        mParent = null;
        animClose = null;
        animLoading = null;
        animOpenTop = null;
        animOpenBottom = null;
        root = null;
        close = null;
        isDestroy = true;
        delegate = null;
        resultCallback = null;
        operateListener = null;
    }

    /**
     * True from SHOW_RUN through OPEN_RUN, including while the open countdown runs.
     */
    public boolean isShowing() {
        return state != RunState.NOT_RUN;
    }

    @Override
    public void setListener(OperateListener listener) {
        this.operateListener = listener;
    }

    @Override
    public void setOnViewAttachStateCallback(ViewTreeUtils.NoOpAttachListener onViewAttachStateDelegate) {
        this.delegate = onViewAttachStateDelegate;
    }

    public void setResultCallback(ResultCallback16 resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Entry point for a new bag: inflates on first use, clears a bag that is still running, stores
     * theme text and interact id for display and logging, then enters SHOW_RUN.
     */
    public void showCloseAnimation(SpeedRedBagModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 74511, new Class[]{SpeedRedBagModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDestroy) {
            return;
        }
        if (root == null) {
            initView();
        }
        if (state != RunState.NOT_RUN) {
            clear();
        }

        this.close = model.theme;
        this.interactId = model.interactid;
        state = RunState.SHOW_RUN;
        updateLayout();
        startAnimation();

        StatEventGroup.log(MvpStat.YK_N294_14_1, "interact_id", interactId + "");
    }


    /**
     * Shows the exit confirmation only while the activity is alive. Confirming clears the bag and
     * calls onCancelDialogClose. onCancelDialogShow is sent before the dialog appears.
     */
    public void showExitDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74518, new Class[0], Void.TYPE).isSupported && mContext != null && !mContext.isFinishing()) {
            SpeedBoxExitDialog dialog = new SpeedBoxExitDialog();
            dialog.init(mContext);
            String confirmText = mContext.getString(R.string.mvp_room_screen_spped_cancel_btn_text);
            // Confirm text comes from resources; the title and the two button labels are fixed
            // strings.
            dialog.updateAttrs(confirmText, "温馨提示", "取消", "退出");
            dialog.setListener(new OnDialogBtnClickListener() {
                @Override
                public void onCloseBtnClick() {
                    DialogActions.close(this);
                }

                @Override
                public void onConfirmClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74528, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    clear();
                    if (operateListener != null) {
                        operateListener.onCancelDialogClose();
                    }
                }

                @Override
                public void onCancelClick() {
                }

            });
            if (operateListener != null) {
                operateListener.onCancelDialogShow();
            }
            dialog.show();
        }
    }


    /**
     * Ignored unless the bag is LOADING_RUN, so a result that arrives after the user backed out,
     * exited or started a new bag is dropped. It pauses loading, starts the visible countdown,
     * fills in the credit text and enters OPEN_RUN.
     */
    public void showOpenAnimation(String open, int score) {
        if (PatchProxy.proxy(new Object[]{open, Integer.valueOf(score)}, this, changeQuickRedirect, false, 74513, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isDestroy || state != RunState.LOADING_RUN) {
            return;
        }
        animLoading.pauseAnimation();
        closeTime.setVisibility(View.VISIBLE);
        // Starting value of the countdown; the delayed runnables in startAnimation change it to 2s
        // and 1s before the auto-close at 3000 ms.
        closeTime.setText("3s");
        changeSkin(score);
        state = RunState.OPEN_RUN;
        StatEventGroup.log(MvpStat.YK_N294_15_1, "interact_id", interactId + "", "score", score + "");
        updateLayout();
        startAnimation();
    }
}
