/*
 * Shows a red bag widget inside a given container and moves it through the BagState lifecycle.
 * remove(message) inflates the layout on first use, attaches it and enters CLOSE_RUN. An open
 * click moves it to LOADING_RUN and notifies the listener. prepare(title, content) then moves it
 * to OPEN_RUN, which shows the coins, counts down and closes itself; start() instead sends
 * LOADING_RUN back to CLOSE_RUN. clear() detaches the view and resets the state to NOT_RUN, and
 * destroy() drops all references and blocks later use. Each transition sets state, then calls
 * updateVisibility, then runStateAnimation.
 */
package com.baidu.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;

/**
 * <code>RedBagView</code> 红包的展示控件
 * <p>
 * 关闭（CLOSE_RUN）：初始播放动画，等待用户点击
 * 加载（LOADING_RUN）：用户完成点击，播放loading动画，等待收到红包信息
 * 打开（OPEN_RUN）：播放金币动画，倒计时结束后自动关闭
 *
 * </p>
 */
public class RedBagView implements ResourceManager {

    /**
     * Passed to the PatchProxy.proxy guards below; a guarded method returns at once when the
     * result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The state moves from NOT_RUN to CLOSE_RUN in remove(), to LOADING_RUN on an open click and
     * to OPEN_RUN in prepare(); start() returns LOADING_RUN to CLOSE_RUN and clear() resets it to
     * NOT_RUN.
     */
    public enum BagState {
        NOT_RUN, //未执行
        CLOSE_RUN, //关闭态（等待用户点击）
        LOADING_RUN, //点击打开后的加载态（等待红包信息）
        OPEN_RUN; //已打开（展示红包结果）

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * bagIndex and bagTime are only passed on to the ExerciseLog calls, and setProgress overwrites
     * both.
     */
    public int bagIndex; //打点用 红包索引
    public long bagTime; //打点用
    private long lessonId;
    private LiveLessonParams bagInfo;
    private View rootView;
    private LottieAnimationView closedAnimation, openAnimation, coinAnimation, coinBurstAnimation;
    private View openButton, resultView;
    private TextView messageText, countdownText, titleText, contentText;
    /**
     * Both updateVisibility and runStateAnimation switch on this value, so every transition sets
     * it before calling them.
     */
    private BagState state = BagState.NOT_RUN;
    private ResultCallback16 callback;
    private Context context;
    private ViewGroup container;
    /**
     * Kept in a field so that clear() can cancel the pending auto-close through removeCallbacks.
     */
    private Runnable autoCloseRunnable;

    /**
     * Set only by destroy(). Once true, remove, prepare, start and clear do nothing, apart from
     * the log call in remove.
     */
    private boolean isDestroyed = false;

    /**
     * No views are built here; remove() inflates them on first show. redPackResponse must be
     * non-null because its lesson id is read at once.
     */
    public RedBagView(Context context, ViewGroup container, LiveLessonParams redPackResponse) {
        this.context = context;
        this.container = container;
        this.lessonId = redPackResponse.mLessonId;
        this.bagInfo = redPackResponse;
    }

    /**
     * 当前状态展示对应的动画
     */
    private void runStateAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Plays the animation for the state already set. Callers run updateVisibility first, so
        // the animated views are already visible.
        switch (state) {
            case CLOSE_RUN:
                closedAnimation.playAnimation();
                // Listeners are removed before one is added so that repeated CLOSE_RUN entries
                // don't stack handlers. The message text, hidden in bindViews, appears when the
                // closed animation starts.
                closedAnimation.removeAllAnimatorListeners();
                closedAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 21178, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationStart(animation);
                        messageText.setVisibility(View.VISIBLE);
                    }
                });
                openAnimation.pauseAnimation();
                break;
            case LOADING_RUN:
                closedAnimation.pauseAnimation();
                openAnimation.playAnimation();
                break;
            case NOT_RUN:
                break;
            case OPEN_RUN:
                coinAnimation.playAnimation();
                coinBurstAnimation.playAnimation();
                //300ms后播放金币音效，随后每秒更新倒计时，3.3s后自动关闭
                rootView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21179, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        StatisticsManager.getInstance().playResource(R.raw.coin_sound);
                    }
                }, 300);

                // prepare() has already set the text to 3s, so it reads 2s here at 1300 ms and 1s
                // at 2300 ms. That gives one-second steps before the close at 3300 ms.
                rootView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21180, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        countdownText.setText("2s");
                    }
                }, 1300);

                rootView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21181, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        countdownText.setText("1s");
                    }
                }, 2300);
                // Held in a field, unlike the other delayed tasks, so clear() can remove it. The
                // log call passes 2 and an auto tag, where the close button passes 1 and a user
                // tag.
                autoCloseRunnable = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21182, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        //做两件事情 打点+清空
                        ExerciseLog.sendLiveStatWithOffset(bagInfo, bagIndex, bagTime, 2, "RedBagAnimationMath-auto");
                        clear();

                    }
                };
                rootView.postDelayed(autoCloseRunnable, 3300);
                break;
        }
    }

    /**
     * 暂停红包打开动画
     */
    private void pauseOpenAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        openAnimation.pauseAnimation();
    }

    /**
     * 按钮互动
     */
    private void bindViews() {
        // The views cached here are used without null checks in updateVisibility and
        // runStateAnimation. The state checks let those methods run only after remove() has
        // created the view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closedAnimation = rootView.findViewById(R.id.monster_view_closed);
        openAnimation = rootView.findViewById(R.id.monster_view_open);
        coinAnimation = rootView.findViewById(R.id.monster_view_coin);
        // The coin animation loads its images from this assets folder.
        coinAnimation.setImageAssetsFolder("redbag_bottom/");
        coinBurstAnimation = rootView.findViewById(R.id.monster_view_coin_burst);
        openButton = rootView.findViewById(R.id.open_btn);
        resultView = rootView.findViewById(R.id.result_layout);
        messageText = rootView.findViewById(R.id.message_text);
        //初始状态隐藏
        messageText.setVisibility(View.GONE);
        countdownText = rootView.findViewById(R.id.countdown);
        titleText = rootView.findViewById(R.id.title);
        contentText = rootView.findViewById(R.id.content);

        // The click only hands a callback to CallbackDispatcher2.dispatch; the change to
        // LOADING_RUN happens when the dispatcher invokes that callback.
        openButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21175, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object param) {
                        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 21176, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ExerciseLog.sendLiveCount(bagInfo, bagIndex, bagTime);
                        state = BagState.LOADING_RUN;
                        updateVisibility();
                        runStateAnimation();
                        LessonStatReporter.reportWithIds("KZ_N51_33_2");
                        // Without a listener, the close button stays hidden as remove() left it,
                        // and nobody is told of the click.
                        if (callback != null) {
                            //显示关闭按钮并通知监听方
                            rootView.findViewById(R.id.close_btn).setVisibility(View.VISIBLE);
                            callback.callback(null);
                        }
                    }
                });
            }
        });

        // Logs a user close together with the lesson id, then clear() detaches the view. The
        // inflated view is kept and reused by the next remove().
        rootView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21177, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ExerciseLog.sendLiveStatWithOffset(bagInfo, bagIndex, bagTime, 1, "RedBagAnimationMath-user");
                StatisticsBase.onNlogStatEvent("LIVE_RED_ENVELOPE_CLOSE_CLICKED", new String[]{"lessonid", lessonId + ""});
                clear();
            }
        });
    }

    /**
     * 加载红包页面展示区域
     */
    private void createView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent; remove() attaches it to the container itself.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.widget_redbag_bottom, null
        );
        bindViews();
    }

    /**
     * 更新各区域展示情况
     */
    private void updateVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // NOT_RUN uses the same layout as CLOSE_RUN. In OPEN_RUN the open animation keeps the
        // visibility that LOADING_RUN gave it, and prepare() has already paused it.
        switch (state) {
            case NOT_RUN:
            case CLOSE_RUN:
                openButton.setVisibility(View.VISIBLE);
                openAnimation.setVisibility(View.GONE);
                resultView.setVisibility(View.GONE);
                break;
            case LOADING_RUN:
                openButton.setVisibility(View.VISIBLE);
                openAnimation.setVisibility(View.VISIBLE);
                resultView.setVisibility(View.GONE);
                break;
            case OPEN_RUN:
                openButton.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void prepare(String title, String content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 21165, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Valid only after an open click; in any other state the title and content are dropped.
        // For example, a call during CLOSE_RUN returns without any change.
        if (isDestroyed || state != BagState.LOADING_RUN) return;
        pauseOpenAnimation();
        // The countdown starts at 3s, and the delayed tasks that runStateAnimation schedules lower
        // it each second.
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText("3s");
        titleText.setText(title);
        contentText.setText(content);
        state = BagState.OPEN_RUN;
        updateVisibility();
        runStateAnimation();
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isDestroyed) return;
        // The null checks let clear() run safely before the first remove() has inflated anything.
        if (closedAnimation != null) closedAnimation.pauseAnimation();
        if (openAnimation != null) openAnimation.pauseAnimation();
        if (coinBurstAnimation != null) coinBurstAnimation.pauseAnimation();
        if (coinAnimation != null) coinAnimation.pauseAnimation();
        // Cancels the pending auto-close, so a leftover callback cannot clear a later showing.
        if (rootView != null) rootView.removeCallbacks(autoCloseRunnable);
        // Detaching here lets remove() add rootView to the container again, because Android
        // refuses to add a view that already has a parent.
        if (container != null && rootView != null) container.removeView(rootView);
        state = BagState.NOT_RUN;
    }

    @Override
    public void setProgress(int index, long leftTime) {
        // This setter has no guard; the values only affect later logging calls.
        this.bagIndex = index;
        this.bagTime = leftTime;
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clear() must run before isDestroyed is set, because it returns early once that flag is
        // true.
        if (rootView != null) clear();
        context = null;
        container = null;
        callback = null;
        closedAnimation = null;
        openAnimation = null;
        coinBurstAnimation = null;
        coinAnimation = null;
        rootView = null;
        isDestroyed = true;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns a LOADING_RUN bag to the waiting CLOSE_RUN state with the loading animation
        // paused; in any other state it does nothing.
        if (isDestroyed || state != BagState.LOADING_RUN) return;
        pauseOpenAnimation();
        state = BagState.CLOSE_RUN;
        updateVisibility();
        runStateAnimation();
    }

    @Override
    public void setListener(ResultCallback16 callback) {
        // Also decides whether an open click shows the close button.
        this.callback = callback;
    }

    @Override
    public void remove(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 21163, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // After destroy() nothing is shown; only a flag carrying a fixed message is logged.
        if (isDestroyed) {
            ExerciseLog.sendLiveFlag(bagInfo, bagIndex, bagTime, "\u5c55\u793a\u7ea2\u5305\u51fa\u9519\uff08isDestroy=true\uff09", true);
            return;
        }
        if (rootView == null) createView();
        // A bag that is still showing is reset first. clear() detaches rootView, so the addView
        // below never receives a view that already has a parent.
        if (state != BagState.NOT_RUN) clear();
        // The close button appears again only after an open click while a listener is set.
        rootView.findViewById(R.id.close_btn).setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        messageText.setText(message);
        // container is cleared only by destroy(), and the isDestroyed check above already returns
        // in that case.
        container.addView(rootView);
        state = BagState.CLOSE_RUN;
        updateVisibility();
        runStateAnimation();
        //打点
        ExerciseLog.sendLiveTick(bagInfo, bagIndex, bagTime);

    }
}
