/*
 * Coordinates the app containers of a live lesson room and routes course-ware signals from
 * CourseWareSignalMessageDispatcher to their consumers. One shared instance is set up by init.
 * init stores the activity and ids, builds a root FrameLayout with its layout manager and an
 * operation runner, and asks the presenter to load containers, which then register in
 * containerMap. Create, update, destroy, reset and flip-page signals are looked up by signal
 * number and handed to consumers of the matching type, several of them through a main-looper
 * Handler. A recovered signal batch is grouped per consumer and held until every container reports
 * ready, then passed to RecoverHandler. release tears all state down and clears the singleton.
 */
package com.dradenor.yike.mvp.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.media.SignalModel;
import com.baidu.media.InteractListener;
import com.baidu.media.LogEvent;
import com.baidu.media.RestoreHandler;
import com.baidu.media.StatEventGroup;
import com.baidu.media.AppContext2;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brivolix.containermanager.NaContainerManager;
import com.dradenor.base.Callback;
import com.dradenor.yike.lib.performance.fe.WebViewTypeEnum;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.consumer.AbsContainerSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumerForFeContainerLayer;
import com.dradenor.yike.mvp.container.layout.ContainerLayoutManager;
import com.dradenor.yike.mvp.container.layout.IContainerLayoutManager;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.presenter.AppContainerPresenter;
import com.dradenor.yike.mvp.container.presenter.ContainerBizInstanceI;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalMessageDispatcher;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.IContainerBridge;
import com.dradenor.yike.mvp.container.signal.v2.log.DurationTrace;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalRecoverResp;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.CommonParamUtil;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.container.util.ExceptionUtil;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.container.util.oeperate.OpeRunnerListener;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each method except the plain getters and setters first calls PatchProxy.proxy; when the result
 * reports isSupported, that result is returned and the body below it does not run.
 */
public class ContainerManager implements IContainerBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ContainerManager";
    /**
     * Shared stat event for flip pages. Its "pos" values follow one flip through the code: 5 means
     * the consumer loop threw, 0 means the loop finished, 1 means posting failed, 2 means the
     * posted runnable ran, and 3 or 4 mean adjustH5Page found lectureInfoUtil present or absent.
     */
    private static final LogEvent event = new LogEvent("容器触发检测", "C9D_374");
    private static ContainerManager containerManager;
    private ContainerBizInstanceI containerBizInstanceI;
    private AppContainerPresenter appContainerPresenter;
    public int recoverCount = 0;
    public int h5recoverCount = 0;
    private Map<String, List<SignalModel>> lcsModelCache = new HashMap<>();
    public LectureInfoUtil lectureInfoUtil;
    /**
     * Keyed by each container's containerCreatedId. Being a ConcurrentHashMap, it can be iterated
     * by the loops below while containers are added or removed, without a
     * ConcurrentModificationException.
     */
    public volatile Map<String, AbsAppContainer> containerMap = new ConcurrentHashMap<>();
    /**
     * Listeners that signalReady tells onBlock(false). injectDelegate keeps duplicates out, and
     * RecoverHandler removes the recovery delegate once a recovery ends.
     */
    List<Delegate> delegates = new ArrayList<>();
    public LiveBaseActivity activity;
    public long courseId;
    public long lessonId;
    private int roomType;
    private Callback<Boolean> readyCall;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread in posting order.
     * release sets it to null, which is why the inject methods check it before use.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    public IContainerLayoutManager containerLayoutManager;
    public ContainerOpeRunner containerOpeRunner;
    /**
     * Filled lazily by collectSignalMapper from AppParser and emptied by release.
     */
    private Map<Integer, Integer> signalMapper = new HashMap<>(1);
    /**
     * Delegate registered only while a recovery waits for blocked containers. RecoverHandler
     * removes it from delegates and nulls it.
     */
    IContainerBridge.Delegate injectSignalsDelegate;
    /**
     * True from the start of injectSignals until RecoverHandler.recoverByPage finishes. Being
     * volatile, a write made on one thread is seen by reads on another.
     */
    volatile boolean isRecoverActionBlock = false;
    /**
     * Last pngUrl passed to injectFlipPage. A recovery batch is replayed only when its page equals
     * this value.
     */
    volatile String currentPage;

    private FrameLayout rootView;

    private long timeOfCoursewareBeginLoad;

    /**
     * Private so that instances come only from getInstance.
     */
    private ContainerManager() {
    }

    /**
     * Returns true only when the activity implements RestoreHandler and reports that it is
     * currently restoring. The result is passed to NaContainerManager.init.
     */
    private boolean isRestoreActivity(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 64049, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (activity instanceof RestoreHandler && ((RestoreHandler) activity).currentIsRestore()) {
            RecoverLog.e(TAG, "isRestoreActivity");
            return true;
        }
        return false;
    }

    /**
     * Lazily creates the singleton with double-checked locking. release sets containerManager back
     * to null, so a call after release builds a new, uninitialised manager that needs init again.
     */
    public static ContainerManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64021, new Class[0], ContainerManager.class);
        if (result.isSupported) {
            return (ContainerManager) result.result;
        }
        if (containerManager == null) {
            synchronized (ContainerManager.class) {
                if (containerManager == null) {
                    containerManager = new ContainerManager();
                }
            }
        }
        return containerManager;
    }

    /**
     * The fields must be set before the presenter is touched at the end, because
     * getAppContainerPresenter builds the presenter on its first call from roomType, courseId and
     * lessonId as they stand at that moment.
     */
    public ContainerManager init(LiveBaseActivity activity, long courseId, long lessonId, ContainerBizInstanceI containerBizInstanceI) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), containerBizInstanceI}, this, changeQuickRedirect, false, 64022, new Class[]{LiveBaseActivity.class, Long.TYPE, Long.TYPE, ContainerBizInstanceI.class}, ContainerManager.class);
        if (result.isSupported) {
            return (ContainerManager) result.result;
        }
        // The native container manager is only started when the native-container switch is on. It
        // is told whether the activity is being restored.
        if (ContainerSwitchUtils.useNativeContainer()) {
            NaContainerManager.getInstance().init(lessonId, isRestoreActivity(activity), ContainerSwitchUtils.supportNativeLog());
        }
        this.activity = activity;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.roomType = (int) RoomData.getRoomType(courseId, lessonId);
        this.containerBizInstanceI = containerBizInstanceI;
        CommonParamUtil.getInstance().init(courseId, lessonId);
        // Built from the ids CommonParamUtil holds, which is why CommonParamUtil.init runs on the
        // line before.
        this.lectureInfoUtil = new LectureInfoUtil(CommonParamUtil.getInstance().courseId, CommonParamUtil.getInstance().lessonId);

        // The same rootView is returned by getContent and laid out through containerLayoutManager.
        this.rootView = new FrameLayout(activity);
        containerLayoutManager = new ContainerLayoutManager(this.rootView);


        // When the runner reports success, signalReady runs, which notifies delegates only if no
        // container is still blocked.
        containerOpeRunner = new ContainerOpeRunner(this, new OpeRunnerListener() {
            @Override
            public void runSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64051, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                signalReady();
            }

            @Override
            public void runError(String msg) {
            }
        });
        // Loading containers comes last because it reaches the presenter, which reads the fields
        // set above.
        getAppContainerPresenter().loadAppContainer();
        return this;
    }

    /**
     * put replaces any container already registered under the same created id.
     */
    public void addAppContainer(AbsAppContainer appContainer) {
        if (PatchProxy.proxy(new Object[]{appContainer}, this, changeQuickRedirect, false, 64024, new Class[]{AbsAppContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        containerMap.put(appContainer.containerCreatedId(), appContainer);
    }

    /**
     * Only drops the map entry; the container's release is not called here.
     */
    public void removeContainer(String containerId) {
        if (PatchProxy.proxy(new Object[]{containerId}, this, changeQuickRedirect, false, 64025, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        containerMap.remove(containerId);
    }

    /**
     * Returns null when no container is registered under the id.
     */
    public AbsAppContainer obtainAppContainer(String containerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{containerId}, this, changeQuickRedirect, false, 64026, new Class[]{String.class}, AbsAppContainer.class);
        if (result.isSupported) {
            return (AbsAppContainer) result.result;
        }
        return containerMap.get(containerId);
    }

    /**
     * contains relies on equals, so adding the same delegate twice leaves a single entry.
     */
    public void injectDelegate(Delegate delegate) {
        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 64027, new Class[]{Delegate.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegates.contains(delegate)) {
            return;
        }
        delegates.add(delegate);
    }

    /**
     * Acts only when isContainerInBlock is false, which includes an empty containerMap. It then
     * calls onBlock(false) on each non-null delegate and, if set, readyCall with true. It is
     * reached from the runner's success callback, containerReadyCheck and
     * RecoverHandler.recoverByPage.
     */
    public void signalReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isContainerInBlock()) {
            RecoverLog.d(TAG, "signalReady() delegates size: " + delegates.size());
            for (Delegate delegate : delegates) {
                if (delegate == null) {
                    continue;
                }
                delegate.onBlock(false);
            }
            if (this.readyCall != null) {
                this.readyCall.onResult(true);
            }
        }
    }

    /**
     * Records the page first so that recoveries compare against it, then delivers onFlipPage
     * synchronously to every AbsSimpleContainerSignalConsumer. After that it posts pageChange to
     * the main handler. Exceptions in either stage are logged and reported rather than thrown, and
     * the method returns true in every case.
     */
    @Override
    public boolean injectFlipPage(SignalModel model, final String pngUrl, final boolean isRefresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, pngUrl, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64030, new Class[]{SignalModel.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        currentPage = pngUrl;
        RecoverLog.d("FlipPage", "CM-FlipPage: " + pngUrl + " , " + isRefresh);
        try {
            getAppContainerPresenter().startOrEndOccupyContainer(false);
            SignalTraceCollectorAssistant.trace2FlipPageArrivalContainer(model);

            //遍历所有消费者
            final Collection<InteractListener> consumerList = CourseWareSignalMessageDispatcher.getInstance().queryAllConsumers();
            // Only AbsSimpleContainerSignalConsumer instances receive the flip; other listeners
            // from the dispatcher are skipped.
            for (InteractListener value : consumerList) {
                if (!(value instanceof AbsSimpleContainerSignalConsumer)) {
                    continue;
                }
                final AbsSimpleContainerSignalConsumer container = (AbsSimpleContainerSignalConsumer) value;
                container.onFlipPage(model, pngUrl, isRefresh);
            }

        } catch (Exception e) {
            String trace = ExceptionUtil.getTrace(e);
            RecoverLog.e("exe_next", "CM-FlipPage: exception 222 :" + trace);
            RecoverLog.e("exe_next", "CM-FlipPage: exception 333 :" + e);
            StatEventGroup.report(event, "excep", trace + "", "pos", "5");
        }
        // Reported after the try block, so pos 0 is sent even when the consumer loop threw and pos
        // 5 was already reported.
        StatEventGroup.report(event, "pos", "0");


        try {
            // Posting runs the page adjustment on the main thread after the consumers above have
            // been told of the flip.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64054, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StatEventGroup.report(event, "pos", "2");
                    pageChange(pngUrl, isRefresh);
                }
            });
        } catch (Exception e) {
            String trace = ExceptionUtil.getTrace(e);
            RecoverLog.d("FlipPage", "CM-FlipPage: exception:" + trace);
            StatEventGroup.report(event, "excep", trace + "", "pos", "1");
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Runs on the caller's thread. Only consumers registered for task.sigNo that are
     * AbsSimpleContainerSignalConsumerForFeContainerLayer instances get injectCreate. The return
     * value is always true.
     */
    @Override
    public boolean injectCreate(SignalModel task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 64031, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecoverLog.d(TAG, "container injectCreate call");
        List<InteractListener> list = CourseWareSignalMessageDispatcher.getInstance().queryConsumers(task.sigNo);

        // With no consumer registered for the signal number, the signal is still traced as arrived
        // so its trace is recorded.
        if (list.size() == 0) {
            RecoverLog.d(TAG, "container injectCreate 没有找到容器消费者sign_no: " + task.sigNo + " sig_id: " + task.signalId);
            SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(task);
        }

        for (InteractListener value : list) {
            if (!(value instanceof AbsSimpleContainerSignalConsumerForFeContainerLayer)) {
                continue;
            }

            final AbsSimpleContainerSignalConsumerForFeContainerLayer container = (AbsSimpleContainerSignalConsumerForFeContainerLayer) value;
            if (AppContext2.isQaOrDebug()) {
                RecoverLog.d(TAG, "container injectCreate 消费器实现类：" + container.getClass().getSimpleName());
            }
            container.injectCreate(task);
        }

        return true;
    }

    /**
     * Does nothing but return true once release has nulled the handler. Otherwise each matching
     * FE-layer consumer is marked not ready at once, and the update itself is posted to the main
     * thread. Exceptions during lookup or posting are printed, not thrown.
     */
    @Override
    public boolean injectUpdate(final SignalModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 64032, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecoverLog.d(TAG, "container injectUpdate call");
        if (handler != null) {
            try {
                List<InteractListener> list = CourseWareSignalMessageDispatcher.getInstance().queryConsumers(model.sigNo);

                if (list.size() == 0) {
                    RecoverLog.d(TAG, "container injectUpdate 没有找到容器消费者sign_no: " + model.sigNo + " sig_id: " + model.signalId);
                    SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(model);
                }

                for (InteractListener value : list) {
                    if (!(value instanceof AbsSimpleContainerSignalConsumerForFeContainerLayer)) {
                        continue;
                    }

                    final AbsSimpleContainerSignalConsumerForFeContainerLayer container = (AbsSimpleContainerSignalConsumerForFeContainerLayer) value;
                    if (AppContext2.isQaOrDebug()) {
                        RecoverLog.d(TAG, "container injectUpdate 消费器实现类：" + container.getClass().getSimpleName());
                    }

                    // Marks the consumer not ready right away, before its update runs later on the
                    // main thread.
                    container.containerReady(false);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64055, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Runs once per posted consumer. It releases every mixed H5 container
                            // before that consumer applies the update.
                            checkCurrentH5Container();
                            container.injectUpdate(model);
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * The whole lookup and delivery is posted to the main thread. A null model means every
     * registered consumer receives injectDestroy(null) instead of only those for one signal
     * number.
     */
    @Override
    public boolean injectDestroy(final SignalModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 64034, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecoverLog.d(TAG, "container injectDestroy call");
        if (handler == null) {
            return true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64057, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Collection<InteractListener> list = null;
                if (model != null) {
                    list = CourseWareSignalMessageDispatcher.getInstance().queryConsumers(model.sigNo);
                } else {
                    list = CourseWareSignalMessageDispatcher.getInstance().queryAllConsumers();
                }
                // The trace is only recorded for a real model; a null model with no consumers does
                // nothing.
                if (list.size() == 0) {
                    if (model != null) {
                        RecoverLog.d(TAG, "container injectDestroy 没有找到容器消费者sign_no: " + model.sigNo + " packageId: " + model.signalId);
                        SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(model);
                    }
                }
                for (InteractListener value : list) {
                    if (!(value instanceof AbsSimpleContainerSignalConsumerForFeContainerLayer)) {
                        continue;
                    }

                    final AbsSimpleContainerSignalConsumerForFeContainerLayer container = (AbsSimpleContainerSignalConsumerForFeContainerLayer) value;
                    if (AppContext2.isQaOrDebug()) {
                        RecoverLog.d(TAG, "container injectDestroy 消费器实现类：" + container.getClass().getSimpleName());
                    }

                    container.injectDestroy(model);
                }
            }
        });
        return true;
    }

    /**
     * With the native-container switch on, every registered AbsAppContainer gets reset directly
     * and the dispatcher is not consulted. Otherwise it works like injectUpdate: consumers are
     * marked not ready at once and reset later on the main thread, and a null model targets all
     * consumers.
     */
    @Override
    public boolean injectReset(SignalModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 64033, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        RecoverLog.d(TAG, "container injectReset call");

        if (ContainerSwitchUtils.useNativeContainer()) {
            for (Map.Entry<String, AbsAppContainer> entry : containerMap.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().reset(model);
                }
            }
        } else {
            if (handler != null) {
                try {
                    Collection<InteractListener> list = null;
                    if (model != null) {
                        list = CourseWareSignalMessageDispatcher.getInstance().queryConsumers(model.sigNo);
                    } else {
                        list = CourseWareSignalMessageDispatcher.getInstance().queryAllConsumers();
                    }
                    //判断当前是否已经注册
                    if (list.size() == 0) {
                        if (model != null) {
                            RecoverLog.d(TAG, "container injectReset 没有找到容器消费者sign_no: " + model.sigNo + " packageId: " + model.signalId);
                            SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(model);
                        }
                    }
                    for (InteractListener value : list) {
                        if (!(value instanceof AbsSimpleContainerSignalConsumerForFeContainerLayer)) {
                            continue;
                        }
                        final AbsSimpleContainerSignalConsumerForFeContainerLayer container = (AbsSimpleContainerSignalConsumerForFeContainerLayer) value;
                        if (AppContext2.isQaOrDebug()) {
                            RecoverLog.d(TAG, "container injectReset 消费器实现类：" + container.getClass().getSimpleName());
                        }
                        container.containerReady(false);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64056, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                container.injectReset(model);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Returns true as soon as one registered container has isSelfReady false, logging that
     * container. An empty map yields false. For example, with containers A ready and B not ready,
     * B is logged and the result is true.
     */
    public synchronized boolean isContainerInBlock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64037, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Iterator<Map.Entry<String, AbsAppContainer>> iterator = containerMap.entrySet().iterator();
        boolean allReady = true;
        while (iterator.hasNext()) {
            Map.Entry<String, AbsAppContainer> entry = iterator.next();
            if (entry.getValue().isSelfReady) {
                continue;
            }
            RecoverLog.e(TAG, "阻塞状态的容器：id = " + entry.getValue().toString());
            allReady = false;
            break;
        }
        return !allReady;
    }

    /**
     * Blocked either while a recovery batch is being applied or while any container is not ready.
     * The recovery flag is checked first, so no container scan happens while it is set.
     */
    public synchronized boolean isBlock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64036, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isRecoverActionBlock) {
            RecoverLog.e(TAG, "正在消费恢复信令");
        }

        return isRecoverActionBlock || isContainerInBlock();
    }


    /**
     * Applies a recovered signal batch in four steps. It raises isRecoverActionBlock, groups
     * resp.pageData by consumer, and warns each consumer through shouldBlock. It then posts a
     * readiness poll and a recovery runnable to the main handler. After release, with the handler
     * null, the batch is ignored.
     */
    @Override
    public void injectSignals(final SignalRecoverResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 64035, new Class[]{SignalRecoverResp.class}, Void.TYPE).isSupported) {
            return;
        }
        RecoverLog.d(TAG, "injectSignals");
        if (handler != null) {

            // Set before any grouping so that isBlock reports true for the whole recovery until
            // RecoverHandler clears it.
            isRecoverActionBlock = true;

            // 所有的容器所消费的lcsmodel集合
            final Map<AbsSimpleContainerSignalConsumer, List<SignalModel>> fireMap = new HashMap<>();

            for (AbsAppContainer value : containerMap.values()) {
                RecoverLog.d(TAG, "现有容器- " + value.getClass().getSimpleName() + " , ready: " + value.isSelfReady);
            }

            // 所有的消费者
            Set<InteractListener> list = CourseWareSignalMessageDispatcher.getInstance().queryAllConsumers();
            StringBuilder builder = new StringBuilder();
            builder.append("c-size:  ").append(list.size()).append("\n");
            for (InteractListener interactListener : list) {
                builder.append(interactListener.getClass().getSimpleName()).append(" , ").append(interactListener.hashCode()).append("\n");

            }
            RecoverLog.d(TAG, builder.toString());


            // Times only the grouping loop below and logs the elapsed milliseconds.
            long mmm = System.currentTimeMillis();
            // Each item is matched against every consumer. For example, with signals numbered 7, 7
            // and 9, a consumer registered for [7] gets both 7s, and one registered for [9, 7]
            // gets all three. A model equal to one already in a list is not added twice.
            for (SignalItemBase signalItem : resp.pageData) {
                SignalModel model = SignalUtil.transfer2LcsModel(signalItem);
                // 为每个model找到消费自己的容器
                for (InteractListener interactListener : list) {
                    if (!(interactListener instanceof AbsSimpleContainerSignalConsumer)) {
                        continue;
                    }
                    AbsSimpleContainerSignalConsumer consumer = (AbsSimpleContainerSignalConsumer) interactListener;
                    for (int type : consumer.getRegisterCode()) {
                        if (type == model.sigNo) {
                            List<SignalModel> list1 = fireMap.get(consumer);
                            if (list1 == null) {
                                list1 = new ArrayList<>();
                                fireMap.put(consumer, list1);
                            }
                            if (!list1.contains(model)) {
                                list1.add(model);
                            }
                            // Stops scanning this consumer's codes once the number matches, so a
                            // repeated code cannot add the model twice.
                            break;
                        }
                    }
                }
            }
            RecoverLog.d("MMM", "" + (System.currentTimeMillis() - mmm));

            // 阻塞恢复信令
            for (Map.Entry<AbsSimpleContainerSignalConsumer, List<SignalModel>> entry : fireMap.entrySet()) {
                AbsSimpleContainerSignalConsumer containerSignalConsumer = entry.getKey();
                List<SignalModel> models = entry.getValue();
                RecoverLog.d(TAG, "consumerName: " + containerSignalConsumer.getClass().getSimpleName() + " , " + models.size());
                // Every consumer is handed its whole recovery list before the wait for readiness
                // starts.
                containerSignalConsumer.shouldBlock(models);
                for (SignalModel model : models) {
                    DurationTrace.traceSignal(model, "manager-block");
                }
            }

            // 轮询直到所有的容器都就绪
            try {
                final long start = System.currentTimeMillis();
                // Re-posts itself while any container is blocked, so it checks readiness on each
                // pass of the main loop. Once none is blocked, it removes any queued copy of
                // itself and logs how long the wait took since start.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64058, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (!isContainerInBlock()) {
                            if (handler != null) {
                                handler.removeCallbacks(this);
                            }
                            RecoverLog.d(TAG, ">>>>>>>> 准备恢复到容器都就绪时间： " + (System.currentTimeMillis() - start));
                        } else if (handler != null) {
                            handler.post(this);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // 所有被阻塞的容器都准备就绪了，可以开始处理恢复信令了
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64059, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (!isContainerInBlock()) {

                            RecoverLog.d(TAG, "开始处理恢复数据");

                            RecoverHandler recoverHandler = new RecoverHandler(ContainerManager.this, resp);
                            recoverHandler.recoverByPage(resp.curPage, fireMap);
                        } else {
                            // 监听所有消费者获取到数据的通知，达到都准备好了
                            injectSignalsDelegate = new Delegate() {
                                @Override
                                public void register(AbsContainerSignalConsumer consumer) {
                                }

                                @Override
                                public void onBlock(boolean isBlock) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(isBlock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64060, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    // The isBlock argument is not trusted; readiness is rechecked,
                                    // so a callback arriving while a container is still blocked
                                    // does nothing.
                                    if (!isContainerInBlock()) {
                                        RecoverLog.d(TAG, "开始处理恢复数据【block回调】");
                                        RecoverHandler recoverHandler = new RecoverHandler(ContainerManager.this, resp);
                                        recoverHandler.recoverByPage(resp.curPage, fireMap);
                                    }
                                }
                            };
                            injectDelegate(injectSignalsDelegate);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Lets the operation runner re-evaluate its status first, then notifies delegates if every
     * container is ready.
     */
    public void containerReadyCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerOpeRunner != null) {
            containerOpeRunner.statusChange();
        }
        signalReady();
    }

    /**
     * Releases every container whose id starts with the mixed-H5 prefix. The entries stay in
     * containerMap after release.
     */
    private void checkCurrentH5Container() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerMap == null) {
            return;
        }
        for (Map.Entry<String, AbsAppContainer> entry : containerMap.entrySet()) {
            if (entry != null && entry.getKey() != null && entry.getKey().startsWith("comH5_containerId_mix_") && entry.getValue() != null) {
                entry.getValue().release();
            }
        }
    }

    /**
     * Hands the page to the presenter together with the lecture info and operation runner. When
     * lectureInfoUtil is null, it only reports pos 4.
     */
    private void adjustH5Page(String pngUrl, boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{pngUrl, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64041, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        RecoverLog.d("adjustH5Page", "lectureInfoUtil:" + lectureInfoUtil);


        if (lectureInfoUtil != null) {
            StatEventGroup.report(event, "pos", "3");
            AppContainerPresenter appContainerPresenter = getAppContainerPresenter();
            appContainerPresenter.adjustH5Page(pngUrl, isRefresh, lectureInfoUtil, containerOpeRunner);
        } else {
            StatEventGroup.report(event, "pos", "4");
        }
    }

    public View getContent() {
        return rootView;
    }

    /**
     * Tears down in order. The native manager is released if the switch is on, each container is
     * released from a copied list, and the map is cleared. Then every pending handler callback,
     * including a running readiness poll, is removed and the handler nulled, so later inject calls
     * return early. Last, the static instance is cleared so getInstance starts over.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ContainerSwitchUtils.useNativeContainer()) {
            NaContainerManager.getInstance().release();
        }

        if (containerMap != null) {
            // Containers are copied to a list first so that each release runs over a fixed
            // snapshot before the map is cleared.
            ArrayList<AbsAppContainer> list = new ArrayList<>();
            for (Map.Entry<String, AbsAppContainer> entry : containerMap.entrySet()) {
                list.add(entry.getValue());
            }
            for (AbsAppContainer appContainer : list) {
                appContainer.release();
            }
            containerMap.clear();
        }
        activity = null;
        delegates.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        readyCall = null;
        if (containerOpeRunner != null) {
            containerOpeRunner.release();
            containerOpeRunner = null;
        }

        injectSignalsDelegate = null;
        signalMapper.clear();
        CommonParamUtil.getInstance().release();
        rootView = null;
        lectureInfoUtil = null;
        containerLayoutManager = null;
        containerManager = null;
    }

    /**
     * Fetches from AppParser whenever the cached map is null or empty, so an empty result is
     * fetched again on the next call.
     */
    public Map<Integer, Integer> collectSignalMapper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64029, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        if (this.signalMapper == null || this.signalMapper.isEmpty()) {
            this.signalMapper = AppParser.collectSignalMapper();
        }
        return this.signalMapper;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public long getLessonId() {
        return this.lessonId;
    }

    /**
     * Asks the presenter to load the signal consumers.
     */
    public void registerContainerConsumer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getAppContainerPresenter().loadAppConsumer();
    }

    /**
     * Asks every AbsContainerSignalConsumer registered for the signal number whether to block. The
     * loop does not stop at the first true, so each consumer's shouldBlock is called. The result
     * is true if any of them answered true and false when none is registered.
     */
    @Override
    public boolean injectSignalForFilter(SignalModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 64028, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean shouldBlock = false;
        List<InteractListener> consumers = CourseWareSignalMessageDispatcher.getInstance().queryConsumers(model.sigNo);
        RecoverLog.d("injectSignalForFilter", "consumers size:" + consumers.size() + " packageId:" + model.signalId + " , sign_no:" + model.sigNo);
        for (InteractListener consumer : consumers) {
            if (consumer instanceof AbsContainerSignalConsumer && ((AbsContainerSignalConsumer) consumer).shouldBlock(model)) {
                shouldBlock = true;
            }
        }
        return shouldBlock;
    }


    /**
     * Skipped entirely once release has nulled the activity.
     */
    public void lessonFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Map.Entry<String, AbsAppContainer> entry : containerMap.entrySet()) {
            if (entry.getValue() != null && activity != null) {
                entry.getValue().lessonFinish(activity);
            }
        }
    }

    /**
     * Forwards the activity result to every non-null registered container.
     */
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 64043, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        for (Map.Entry<String, AbsAppContainer> entry : containerMap.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (entry.getValue() != null) {
                entry.getValue().onGetActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void setTimeOfCoursewareBeginLoad(long timeOfCoursewareBeginLoad) {
        this.timeOfCoursewareBeginLoad = timeOfCoursewareBeginLoad;
    }

    public long getTimeOfCoursewareBeginLoad() {
        return timeOfCoursewareBeginLoad;
    }

    /**
     * Invoked with true by signalReady when no container is blocked; release clears it.
     */
    public void setReadyCall(Callback<Boolean> readyCall) {
        this.readyCall = readyCall;
    }

    /**
     * Created on the first call with the roomType, courseId and lessonId held at that moment.
     * Later changes to those fields do not reach an existing presenter.
     */
    public AppContainerPresenter getAppContainerPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64040, new Class[0], AppContainerPresenter.class);
        if (result.isSupported) {
            return (AppContainerPresenter) result.result;
        }
        if (this.appContainerPresenter == null) {
            this.appContainerPresenter = new AppContainerPresenter(this, roomType, courseId, lessonId);
        }
        return appContainerPresenter;
    }

    public void communicateFE2NA(WebViewTypeEnum webViewType, FeAction[] feActions) {
        if (PatchProxy.proxy(new Object[]{webViewType, feActions}, this, changeQuickRedirect, false, 64046, new Class[]{WebViewTypeEnum.class, FeAction[].class}, Void.TYPE).isSupported) {
            return;
        }
        getAppContainerPresenter().communicateFE(webViewType, feActions);
    }

    public ContainerBizInstanceI getContainerBizInstanceI() {
        return containerBizInstanceI;
    }

    /**
     * Returns pngUrl unchanged when lecture info or its page map is missing, in mixed rooms, and
     * in half-body enter types. Otherwise an empty or unknown page becomes
     * lectureInfoUtil.firstPageId. For example, with pages {p1, p2} and first page p1, "p9"
     * returns "p1" and "p2" returns "p2".
     */
    public String verifyPage(String pngUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pngUrl}, this, changeQuickRedirect, false, 64044, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (lectureInfoUtil != null && lectureInfoUtil.h5PageMap != null) {

            if (RoomData.isMixRoom(courseId, lessonId)) {
                RecoverLog.e(TAG, "融合页码校验逻辑：不校验");
                return pngUrl;
            }

            // 半身模式
            if (RoomData.isHalfType(RoomData.getEnterType(courseId, lessonId))) {
                RecoverLog.e(TAG, "半身页码校验逻辑：不校验");
                return pngUrl;
            }

            // 以下为非半身
            if (TextUtils.isEmpty(pngUrl) || !lectureInfoUtil.h5PageMap.containsKey(pngUrl)) {
                RecoverLog.e(TAG, "[非半身]页码校验出问题，跳到第一页 -> 原始页：" + pngUrl + " ， 第一页：" + lectureInfoUtil.firstPageId);
                pngUrl = lectureInfoUtil.firstPageId;
            }

        }

        return pngUrl;
    }

    /**
     * pageId is written only after adjustH5Page returns, so during the adjustment lectureInfoUtil
     * still holds the previous page.
     */
    public void pageChange(final String pngUrl, final boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{pngUrl, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64039, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        adjustH5Page(pngUrl, isRefresh);
        lectureInfoUtil.pageId = pngUrl;
    }
}
