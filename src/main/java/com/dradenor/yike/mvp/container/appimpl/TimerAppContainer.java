/*
 * Shows a timer view in its own container and drives it from incoming signals. The constructor
 * creates the view, adds it to the layout at the timer level and registers an inner signal
 * consumer. The consumer's shouldBlock overloads parse each signal's JSON into a TimerSignalBean
 * and store it as an extra keyed by the message id, which consumeMessage and
 * onConsumeSignalWhenRecover later read back. Both paths first pass the last signal to isBreak,
 * which may close or place the timer and stop the batch, and otherwise feed each bean through
 * layoutTimer. Positions arrive in a 1280-wide space and are scaled by mRate, which the view's
 * size listener recomputes from its width.
 */
package com.dradenor.yike.mvp.container.appimpl;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.GsonHolder;
import com.baidu.media.SignalModel;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.widget.SizeChangeFrameLayout;
import com.google.gson.JsonSyntaxException;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.plugin.plugin.timer.model.TimerSignalBean;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.plugin.timer.view.TimerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 计时器
 */
public class TimerAppContainer extends AbsAppContainer {

    private static final String TAG = "TimerAppContainer";
    private static TaggedLogger logger = new TaggedLogger(TAG, true);

    /**
     * Created and registered in the constructor, unregistered and cleared in release so no further
     * signals reach a released container.
     */
    private TimerContainerSignalConsumer timerContainerSignalConsumer;

    private TimerView mTimerView;

    /**
     * True while a TimerView is added to the layout; close clears it and initTimerView sets it, so
     * the next signal after a close builds a fresh view.
     */
    private boolean isInit;

    /**
     * Last positive coordinates received from a signal, in the unscaled 1280-wide space; zero or
     * negative values leave them unchanged.
     */
    private int mLastX;
    private int mLastY;

    /**
     * The mLast values multiplied by mRate and truncated to int; these are what the view is given.
     */
    private int mRealX;
    private int mRealY;

    /**
     * Reference width for scaling: mRate is the view's current width divided by this, so a
     * 640-wide view gives 0.5 and a signal x of 400 becomes 200.
     */
    private final int mDefaultWidth = 1280;
    private float mRate = 1.0f;

    public TimerAppContainer(ContainerManager manager, String containerId) {
        super(manager, containerId);
        // Both statuses start ACTIVE and the container reports itself ready at once, as it has
        // nothing to load.
        this.shouldStatus = this.currentStatus = ContainerStatus.ACTIVE;
        isSelfReady = true;
        // The view must exist before the consumer registers, because consuming signals calls into
        // mTimerView.
        initTimerView();
        timerContainerSignalConsumer = new TimerContainerSignalConsumer(manager);
        timerContainerSignalConsumer.register();
    }

    /**
     * Removes the view from the layout by container id but keeps the field; the cleared flag makes
     * the next layoutTimer or consumeMessage create a new view.
     */
    private void close() {
        if (containerManager != null && containerManager.containerLayoutManager != null) {
            containerManager.containerLayoutManager.removeContentViewById(containerId);
        }
        isInit = false;
    }

    private boolean ifNeedInit() {
        return !isInit;
    }

    /**
     * Builds a new TimerView on every call; a view removed by close is not reused.
     */
    private void initTimerView() {
        mTimerView = new TimerView(containerManager.activity);
        mTimerView.setSizeChangedListener(new SizeChangeFrameLayout.SizeChangeListener() {
            @Override
            public void onSizeChange(int currentW, int currentH, int oldW, int oldH) {
                //calculate rate
                mRate = (currentW * 1.0f) / mDefaultWidth;
                // Rescales the stored position so the timer keeps its relative place after a
                // resize, e.g. width 1920 gives rate 1.5 and mLastX 100 becomes 150.
                mRealX = (int) (mRate * mLastX);
                mRealY = (int) (mRate * mLastY);
                mTimerView.moveTimer(mRealX, mRealY);
            }
        });
        containerManager.containerLayoutManager.addContentView(mTimerView, ContainerLevel.LEVEL_TIMER, containerId, null);
        isInit = true;
    }

    /**
     * 按信令动作更新计时器
     *
     * @param timerSignalBean
     */
    private void layoutTimer(TimerSignalBean timerSignalBean, boolean isHistory) {
        // Callers check that getP() is non-null before calling; only positive coordinates replace
        // the stored ones, so a signal carrying 0 keeps the previous position.
        if (timerSignalBean.getP().getX() > 0) {
            mLastX = timerSignalBean.getP().getX();
        }
        if (timerSignalBean.getP().getY() > 0) {
            mLastY = timerSignalBean.getP().getY();
        }
        mRealX = (int) (mRate * mLastX);
        mRealY = (int) (mRate * mLastY);

        // init
        if (ifNeedInit()) {
            // The view may have been removed by an earlier close, so it is re-created before any
            // action is applied.
            initTimerView();
        }

        // Unknown actions do nothing beyond the position update above; state and play share the
        // play path.
        switch (timerSignalBean.getA()) {
            case "Timer_state":
            case "Timer_play":
                // isHistory is true only on the recovery replay and false for live signals.
                mTimerView.playTimer(timerSignalBean.getP().getT(), timerSignalBean.getP().getS(), isHistory, mRealX, mRealY);
                break;
            case "Timer_start":
                mTimerView.startTimer(timerSignalBean.getP().getT(), mRealX, mRealY);
                break;
            case "Timer_reset":
                mTimerView.resetTimer(timerSignalBean.getP().getT(), timerSignalBean.getP().getS(), mRealX, mRealY);
                break;
            case "Timer_pause":
                mTimerView.pauseTimer(timerSignalBean.getP().getT(), mRealX, mRealY);
                break;
            case "Timer_resume":
                // Resume only restarts drawing from the given time and does not apply the new
                // position.
                mTimerView.runTimerDraw(timerSignalBean.getP().getT());
                break;
            case "Timer_move":
                mTimerView.moveTimer(mRealX, mRealY);
                break;
            case "Timer_close":
                close();
                break;
            default:
                break;
        }
    }

    /**
     * Returns position and scale to their initial values: zero coordinates and a rate of 1; called
     * from release.
     */
    private void resetTimerPosition() {
        mLastX = 0;
        mLastY = 0;
        mRate = 1f;
        mRealX = 0;
        mRealY = 0;
    }

    private void resizeTimerSize(float rate) {
        mTimerView.resizeTimerSize(rate);
    }

    /**
     * Left empty, so callers cannot change the ACTIVE status set in the constructor.
     */
    @Override
    public void setShouldStatus(ContainerStatus status) {

    }

    @Override
    public void injectData(FeAction fromAction, String resourceId) {

    }

    @Override
    public void setContainerLevel(ContainerLevel level) {

    }

    /**
     * Order matters: the parent is released first, then position and view are dropped and the
     * consumer is unregistered.
     */
    @Override
    public void release() {
        super.release();
        resetTimerPosition();
        mTimerView = null;
        if (timerContainerSignalConsumer != null) {
            timerContainerSignalConsumer.unregister();
            timerContainerSignalConsumer = null;
        }
    }


    /**
     * 计时器信令消费者
     */
    public class TimerContainerSignalConsumer extends AbsSimpleContainerSignalConsumer {

        /**
         * The single signal code this consumer registers for.
         */
        private int[] signalArray = new int[]{34300};

        public TimerContainerSignalConsumer(ContainerManager containerManager) {
            super(containerManager);
        }

        @Override
        public int[] getRegisterCode() {
            return signalArray;
        }

        @Override
        public String configCreateContainerId() {
            // The consumer reports this container's id as the one it creates.
            return TimerAppContainer.this.containerId;
        }

        /**
         * Decides from one bean whether the batch stops: true for a null bean or action, for
         * close, for a state with c equal to 1 (which closes), and for a state with t equal to 0
         * (which only places the timer); false otherwise.
         */
        private boolean isBreak(TimerSignalBean timerSignalBean) {
            if (timerSignalBean != null && timerSignalBean.getA() != null) {
                switch (timerSignalBean.getA()) {
                    case "Timer_close":
                        close();
                        return true;
                    case "Timer_state":
                        if (timerSignalBean.getP() != null) {
                            if (timerSignalBean.getP().getC() == 1) {
                                close();
                                return true;
                            }
                            if (timerSignalBean.getP().getT() == 0) {
                                if (timerSignalBean.getP().getX() > 0) {
                                    mLastX = timerSignalBean.getP().getX();
                                }
                                if (timerSignalBean.getP().getY() > 0) {
                                    mLastY = timerSignalBean.getP().getY();
                                }
                                // Same scaling as layoutTimer; callers make sure the view exists
                                // before this point.
                                mRealX = (int) (mRate * mLastX);
                                mRealY = (int) (mRate * mLastY);
                                mTimerView.stateTimer(mRealX, mRealY);
                                return true;
                            }
                        }
                        break;
                    default:
                        break;

                }
                return false;
            }
            return true;
        }

        @Override
        public void consumeMessage(List<SignalModel> signalList) {
            super.consumeMessage(signalList);
            if (signalList != null && signalList.size() != 0) {
                // 初始化
                if (ifNeedInit()) {
                    // Done before isBreak because isBreak may call stateTimer on the view.
                    initTimerView();
                }
                // Only the last signal decides whether to stop, e.g. a batch of start then close
                // closes the timer and the start is never applied.
                SignalModel last = signalList.get(signalList.size() - 1);
                TimerSignalBean timerSignalBean = (TimerSignalBean) last.getExtra(String.valueOf(last.msgId), null);
                if (isBreak(timerSignalBean)) {
                    return;
                }
                for (SignalModel signal : signalList) {
                    if (!signalList.isEmpty()) {
                        TimerSignalBean timerSignalBeanNew = (TimerSignalBean) signal.getExtra(String.valueOf(signal.msgId), null);
                        // Beans whose JSON had no p part are skipped.
                        if (timerSignalBeanNew != null && timerSignalBeanNew.getP() != null) {
                            layoutTimer(timerSignalBeanNew, false);
                        }
                    }
                }
            }
        }

        /**
         * Parses the payload here so both consume methods can read the bean back as an extra under
         * the message id; the result is stored whatever the parent's block decision.
         */
        @Override
        public boolean shouldBlock(SignalModel signal) {
            boolean flag = super.shouldBlock(signal);
            if (signal == null) {
                return flag;
            }
            TimerSignalBean timerSignalBean = GsonHolder.getGson()
                    .fromJson(signal.data,
                            TimerSignalBean.class
                    );
            signal.putExtra(String.valueOf(signal.msgId), timerSignalBean);
            return flag;
        }

        @Override
        public boolean shouldBlock(List<SignalModel> signalArrayList) {
            // List form of the parse above: every item gets its bean stored before the parent's
            // decision is returned.
            boolean flag = super.shouldBlock(signalArrayList);
            if (signalArrayList != null && !signalArrayList.isEmpty()) {
                for (SignalModel item : signalArrayList) {
                    TimerSignalBean timerSignalBean = GsonHolder.getGson()
                            .fromJson(item.data,
                                    TimerSignalBean.class
                            );
                    item.putExtra(String.valueOf(item.msgId), timerSignalBean);
                }
            }
            return flag;
        }

        /**
         * Replays history: keeps only the latest bean per action, sorts the survivors by ascending
         * T parsed as a long, and applies them with isHistory true.
         */
        @Override
        public void onConsumeSignalWhenRecover(List<SignalModel> signalArrayList) {
            super.onConsumeSignalWhenRecover(signalArrayList);
            try {
                if (!signalArrayList.isEmpty()) {
                    SignalModel last = signalArrayList.get(signalArrayList.size() - 1);
                    TimerSignalBean timerSignalBean = (TimerSignalBean) last.getExtra(String.valueOf(last.msgId), null);
                    if (isBreak(timerSignalBean)) {
                        return;
                    }

                    // 过滤
                    Map<String, TimerSignalBean> map = new HashMap<>();
                    for (SignalModel signal : signalArrayList) {
                        TimerSignalBean t = (TimerSignalBean) signal.getExtra(String.valueOf(signal.msgId), null);
                        if (t == null) {
                            continue;
                        }
                        map.put(t.getA(), t);
                    }
                    List<TimerSignalBean> valueList = new ArrayList<TimerSignalBean>(map.values());
                    Collections.sort(valueList, new Comparator<TimerSignalBean>() {
                        @Override
                        public int compare(TimerSignalBean t1, TimerSignalBean t2) {
                            return Long.valueOf(Long.parseLong(t1.getT())).compareTo(Long.valueOf(Long.parseLong(t2.getT())));
                        }
                    });
                    // 消费Timer信令消息
                    for (TimerSignalBean timerSignalBean1 : valueList) {
                        if (timerSignalBean1 != null && timerSignalBean1.getP() != null) {
                            layoutTimer(timerSignalBean1, true);
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                // Parse errors are logged with their message and the rest of the replay is
                // dropped.
                AbstractSignalConsumer.L.e("C-Consumer", "信令恢复异常 = " + e.getMessage());
            }
        }
    }

}
