/*
 * Routes course-ware signals between a live signal source, a per-lesson page fetcher and the
 * content container, and getInstance hands out one shared dispatcher. reset builds the per-lesson
 * graph: an ActionHandler, a bridge that wraps it, a RealSignalMessageDispatcher that holds the
 * consumers, and a PageSignalFetcher fed by the bridge. reset also installs a delegate on the
 * container, so the container can block the fetcher and register consumers. Incoming signals pass
 * through the dispatch router into the fetcher, while fire requests and off-thread registrations
 * travel as handler messages and run on the handler's looper. release tears the graph down, and
 * reset calls it itself before rebuilding.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.InteractListener;
import com.baidu.media.SignalConverter;
import com.baidu.media.SignalModel;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.dispatcher.RealSignalMessageDispatcher;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.consumer.AbsContainerSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalRecoverResp;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.util.ThreadUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 信令消息分发器
 *
 * @see RealSignalMessageDispatcher
 */
public class CourseWareSignalMessageDispatcher {

    private static final String TAG = "dispatcher-cw";
    private LiveBaseActivity activity;
    /**
     * Shared with assistantBridge. It is created in reset with the no-argument Handler
     * constructor, so its messages run on the looper of the thread that called reset. It is null
     * before the first reset and after release.
     */
    private CourseWareSignalMessageDispatcher.ActionHandler actionHandler;
    /**
     * Holds the registered consumers and does the actual fan-out to them.
     */
    private RealSignalMessageDispatcher fire;
    private PageSignalFetcher fetcher;
    private PageSignalFetcherAssistantBridge assistantBridge;
    private IContainerBridge containerManager;
    private CourseWareSignalModuleConfigure configure;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * courseId and lessonId identify the current lesson for reset's early return, and release sets
     * both back to 0.
     */
    private long courseId;
    private long lessonId;
    // consumers registered off the main thread, waiting for the handler, keyed by hashCode
    private ConcurrentHashMap<Integer, AbstractSignalConsumer> map;

    /**
     * Read from the holder class S, so getInstance always returns the same object; the public
     * constructor still allows other instances.
     */
    private static CourseWareSignalMessageDispatcher instance = CourseWareSignalMessageDispatcher.S.s;

    /**
     * The router gets dispatchToFetcher as its delivery callback, plus a handler for Throwables
     * that only logs the error message.
     */
    private final SignalDispatchRouter dispatchRouter = new SignalDispatchRouter(
            this::dispatchToFetcher,
            e -> {
                if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 64888, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecoverLog.d(TAG, "Signal dispatch hook failed, keep original signal: " + e.getMessage());
            }
    );

    /**
     * Hands a routed signal to the fetcher. Signals that arrive before reset or after release,
     * while fetcher is null, are dropped.
     */
    private void dispatchToFetcher(SignalModel signalModel) {
        // Like most methods here, it first asks PatchProxy; if the result is marked supported,
        // that result is returned and the body is skipped.
        if (PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 64884, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fetcher != null) {
            fetcher.mergeLcsMode(signalModel);
        }
    }

    public static CourseWareSignalMessageDispatcher getInstance() {
        return instance;
    }

    public CourseWareSignalModuleConfigure getSignalModuleConfigure() {
        return configure;
    }

    /**
     * Message codes for ActionHandler.what. handleMessage acts on req_reg_signal and
     * req_fire_signal; any other code matches no case and does nothing.
     */
    public static interface Action {
        int req_reg_signal = 1;
        int req_fire_signal = 2;
        int send_c_flipPage_signal = 3;
        int send_c_recover_data = 4;
    }

    /**
     * Runs queued work for a dispatcher on the handler's looper. It holds the dispatcher weakly,
     * so pending messages do not keep it alive, and it returns early once that reference is
     * cleared.
     */
    public static class ActionHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<CourseWareSignalMessageDispatcher> dispatcherRef;

        public ActionHandler(CourseWareSignalMessageDispatcher dispatcher) {
            dispatcherRef = new WeakReference<>(dispatcher);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64891, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (dispatcherRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case CourseWareSignalMessageDispatcher.Action.req_reg_signal: {
                    RealSignalMessageDispatcher dispatcher = dispatcherRef.get().fire;
                    CourseWareSignalMessageDispatcher owner = dispatcherRef.get();
                    if (owner == null) {
                        break;
                    }
                    // Takes the consumer that register parked under msg.arg1 (its hashCode),
                    // registers it with fire, then removes it from the map. Exceptions are printed
                    // and swallowed, so one failed registration does not break the looper.
                    try {
                        ConcurrentHashMap<Integer, AbstractSignalConsumer> map = owner.map;
                        AbstractSignalConsumer consumer = map.get(msg.arg1);
                        dispatcher.registerSignalConsumer(consumer);
                        map.remove(msg.arg1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case CourseWareSignalMessageDispatcher.Action.req_fire_signal: {
                    final SignalModel obj = (SignalModel) msg.obj;
                    // The container-layer trace point is recorded before dispatch, whatever the
                    // outcome.
                    SignalTraceCollectorAssistant.traceFeOrCocos2ContainerManagerLayer(obj);
                    long interactId = SignalUtil.getInteractId(obj);
                    RecoverLog.d(TAG, "dididi fire [课件转发层转发`普通信令`] -->>  packageId= " + obj.signalId + " , sigNo= " + obj.sigNo + " , interactId= " + interactId);
                    CourseWareSignalMessageDispatcher dispatcher = dispatcherRef.get();
                    if (dispatcher == null) {
                        break;
                    }
                    try {
                        // Wraps the signal in a one-element list for requestBatchDispatch. An
                        // empty result is treated as no consumer having received it, and in that
                        // case the arrival-consumed trace point is recorded here instead.
                        if (dispatcher.fire.requestBatchDispatch(new ArrayList<SignalModel>() {{
                            add(obj);
                        }}).size() == 0) {
                            RecoverLog.d(TAG, "dididi fire 没有找到消费者，补点位 packageId= " + obj.signalId + " , sigNo= " + obj.sigNo + " , interactId= " + interactId);
                            SignalTraceCollectorAssistant.traceFeOrCocosArrivedConsumed(obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }


    /**
     * Implements IContainerBridge for the fetcher by forwarding each inject call to the
     * dispatcher's containerManager, found through the handler's weak reference. It also posts
     * fire requests to that same handler.
     */
    public static class PageSignalFetcherAssistantBridge implements IContainerBridge {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CourseWareSignalMessageDispatcher.ActionHandler actionHandler;

        public PageSignalFetcherAssistantBridge(CourseWareSignalMessageDispatcher.ActionHandler actionHandler) {
            this.actionHandler = actionHandler;
        }

        @Override
        public boolean injectCreate(SignalModel signalModel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 64895, new Class[]{SignalModel.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                CourseWareSignalMessageDispatcher md = null;
                // Once release has nulled actionHandler, this dereference throws. The catch leaves
                // md null, so the call logs and returns false instead of crashing.
                try {
                    md = actionHandler.dispatcherRef.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // false means nothing was injected, either because the dispatcher is gone or
                // because reset has not given it a container.
                if (md != null && md.containerManager != null) {
                    return md.containerManager.injectCreate(signalModel);
                } else {
                    RecoverLog.e(TAG, "injectCreate() -> md: " + (md != null ? "is not null" : "null"));
                    return false;
                }
            }
        }

        @Override
        public boolean injectDestroy(SignalModel signalModel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 64898, new Class[]{SignalModel.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                CourseWareSignalMessageDispatcher md = null;
                try {
                    md = actionHandler.dispatcherRef.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (md != null && md.containerManager != null) {
                    return md.containerManager.injectDestroy(signalModel);
                } else {
                    RecoverLog.e(TAG, "injectDestroy() -> md: " + (md != null ? "is not null" : "null"));
                    return false;
                }
            }
        }

        @Override
        public boolean injectFlipPage(SignalModel signalModel, String page, boolean isEvent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{signalModel, page, isEvent ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 64894, new Class[]{SignalModel.class, String.class, Boolean.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                CourseWareSignalMessageDispatcher md = null;
                try {
                    md = actionHandler.dispatcherRef.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (md != null && md.containerManager != null) {
                    return md.containerManager.injectFlipPage(signalModel, page, isEvent);
                } else {
                    RecoverLog.e(TAG, "injectFlipPage() -> md: " + (md != null ? "is not null" : "null"));
                    return false;
                }
            }
        }

        @Override
        public boolean injectReset(SignalModel signalModel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 64897, new Class[]{SignalModel.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                CourseWareSignalMessageDispatcher md = null;
                try {
                    md = actionHandler.dispatcherRef.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (md != null && md.containerManager != null) {
                    return md.containerManager.injectReset(signalModel);
                } else {
                    RecoverLog.e(TAG, "injectReset() -> md: " + (md != null ? "is not null" : "null"));
                    return false;
                }
            }
        }

        @Override
        public boolean injectUpdate(SignalModel signalModel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 64896, new Class[]{SignalModel.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                CourseWareSignalMessageDispatcher md = null;
                try {
                    md = actionHandler.dispatcherRef.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (md != null && md.containerManager != null) {
                    return md.containerManager.injectUpdate(signalModel);
                } else {
                    RecoverLog.e(TAG, "injectUpdate() -> md: " + (md != null ? "is not null" : "null"));
                    return false;
                }
            }
        }

        @Override
        public boolean injectSignalForFilter(SignalModel signalModel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 64893, new Class[]{SignalModel.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                CourseWareSignalMessageDispatcher md = null;
                try {
                    md = actionHandler.dispatcherRef.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (md != null && md.containerManager != null) {
                    // Of the forwarding paths, only this one logs the packageId and sign_no before
                    // handing the signal on.
                    RecoverLog.e(TAG, "injectSignalForFilter() -> packageId：" + signalModel.signalId + "，sign_no：" + signalModel.sigNo);
                    return md.containerManager.injectSignalForFilter(signalModel);
                } else {
                    RecoverLog.e(TAG, "injectSignalForFilter() -> md: " + (md != null ? "is not null" : "null"));
                    return false;
                }
            }
        }

        @Override
        public void injectSignals(SignalRecoverResp resp) {
            // Uses the same lookup as the boolean methods, but returns nothing, so a missing
            // dispatcher or container is only logged.
            if (!PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 64899, new Class[]{SignalRecoverResp.class}, Void.TYPE).isSupported) {
                RecoverLog.d(TAG, "向容器发送恢复数据 -->> ");
                CourseWareSignalMessageDispatcher md = null;

                try {
                    md = this.actionHandler.dispatcherRef.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (md != null && md.containerManager != null) {
                    md.containerManager.injectSignals(resp);
                    return;
                }

                RecoverLog.e(TAG, "injectSignals() -> md: " + (md != null ? "is not null" : "null"));
            }
        }

        /**
         * Left empty; the container's delegate is installed by the dispatcher's reset, not through
         * this bridge.
         */
        @Override
        public void injectDelegate(Delegate delegate) {

        }

        /**
         * Posts the signal as req_fire_signal so handleMessage dispatches it on the handler's
         * looper. After release the handler is null and the signal is dropped without notice.
         */
        public void requestFireSignal(@NonNull SignalModel signalModel) {
            if (!PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 64892, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
                if (this.actionHandler != null) {
                    Message message = Message.obtain();
                    message.what = CourseWareSignalMessageDispatcher.Action.req_fire_signal;
                    message.obj = signalModel;
                    this.actionHandler.sendMessage(message);
                }
            }
        }

        /**
         * The handler is the same object as the dispatcher's actionHandler, so clearing its queue
         * here also drops the dispatcher's pending registrations and fires.
         */
        public void release() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64900, new Class[0], Void.TYPE).isSupported) {
                if (this.actionHandler != null) {
                    this.actionHandler.removeCallbacksAndMessages(null);
                    this.actionHandler = null;
                }

            }
        }
    }

    /**
     * Holder for the shared dispatcher; its static s is created when the outer class initializes
     * instance from it.
     */
    public static class S {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static CourseWareSignalMessageDispatcher s = new CourseWareSignalMessageDispatcher();

        private S() {
        }
    }


    /**
     * Only the pending-registration map exists after construction. Every other collaborator is
     * built by reset, so calls such as register or queryConsumers need a reset first.
     */
    public CourseWareSignalMessageDispatcher() {
        map = new ConcurrentHashMap<>();
    }

    /**
     * Rebuilds the dispatcher for a lesson and returns this. A fresh or released instance has both
     * ids at 0, so reset with courseId 0 and lessonId 0 also returns early and builds nothing.
     */
    public CourseWareSignalMessageDispatcher reset(LiveBaseActivity activity, ContainerManager containerManager,
            CourseWareSignalModuleConfigure configure, long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, containerManager, configure, courseId, lessonId}, this, changeQuickRedirect, false, 64877,
                new Class[]{LiveBaseActivity.class, ContainerManager.class, CourseWareSignalModuleConfigure.class, Long.TYPE, Long.TYPE}, CourseWareSignalMessageDispatcher.class);
        if (result.isSupported) {
            return (CourseWareSignalMessageDispatcher) result.result;
        }
        // same lesson: keep the current state
        if (this.courseId == courseId && this.lessonId == lessonId) {
            return this;
        }
        // The old handler, fetcher, fire, bridge and container delegate are torn down first, so
        // objects from the previous lesson are released before new ones replace them.
        release();
        this.activity = activity;
        this.configure = configure;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // The handler must exist before the bridge, which keeps it, and the bridge before the
        // fetcher, which receives it.
        ActionHandler handler = this.actionHandler = new ActionHandler(this);
        this.assistantBridge = new PageSignalFetcherAssistantBridge(handler);
        this.fire = new RealSignalMessageDispatcher();
        this.fetcher = new PageSignalFetcher(this.assistantBridge, containerManager, configure, courseId, lessonId);
        this.containerManager = containerManager;
        // The delegate reads fetcher at call time, so an onBlock that arrives after release finds
        // null and does nothing. register goes to this dispatcher's register.
        containerManager.injectDelegate(new IContainerBridge.Delegate() {
            @Override
            public void onBlock(boolean block) {
                if (!PatchProxy.proxy(new Object[]{block ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 64889, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported
                        && fetcher != null) {
                    RecoverLog.d(TAG, "CourseWareSignalMessageDispatcher containerManager.injectDelegate onBlock = " + block);
                    fetcher.blockOrUnBlock(block);
                }
            }

            @Override
            public void register(AbsContainerSignalConsumer consumer) {
                if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 64890, new Class[]{AbsContainerSignalConsumer.class}, Void.TYPE).isSupported) {
                    return;
                }
                CourseWareSignalMessageDispatcher.this.register(consumer);
            }
        });
        return this;
    }

    public void injectSyntheticSignal(int sigNo, String signalId, String payload) {
        if (!PatchProxy.proxy(new Object[]{sigNo, signalId, payload}, this, changeQuickRedirect, false, 64883, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            // Synthetic and real signals both go through the router, whose delivery callback is
            // dispatchToFetcher.
            dispatchRouter.dispatchSynthetic(sigNo, signalId, payload);
        }
    }

    /**
     * Has the same effect as setApiSignalDispatchHook but skips the PatchProxy check; both pass
     * the hook to setHook.
     */
    @Deprecated
    public void setSignalDispatchHook(SignalDispatchHook hook) {
        dispatchRouter.setHook(hook);
    }

    public void setApiSignalDispatchHook(SignalConverter<SignalModel, CourseWareSignalModuleConfigure> hook) {
        if (!PatchProxy.proxy(new Object[]{hook}, this, changeQuickRedirect, false, 64882, new Class[]{SignalConverter.class}, Void.TYPE).isSupported) {
            dispatchRouter.setHook(hook);
        }
    }

    public void requestDispatchMessage(SignalModel signalModel) {
        if (!PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 64881, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            // Passes the current configure, which is null before reset and after release.
            dispatchRouter.dispatchReal(signalModel, configure);
        }
    }

    /**
     * Flattens every consumer list in fire's SparseArray into one set, so a consumer filed under
     * several keys appears once. For example, A under keys 1 and 2 plus B under key 2 gives {A,
     * B}. Returns a new empty set when fire is null.
     */
    public Set<InteractListener> queryAllConsumers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64886, new Class[0], Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        } else if (fire == null) {
            return new HashSet();
        } else {
            SparseArray apply = fire.getConsumerMap();
            Set<InteractListener> set = new HashSet();

            for(int i = 0; i < apply.size(); ++i) {
                set.addAll(new ArrayList((Collection)apply.get(apply.keyAt(i))));
            }

            return set;
        }
    }

    /**
     * Returns fire's list for that number directly, so fire must be non-null, which requires a
     * reset first.
     */
    public List<InteractListener> queryConsumers(int sigNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sigNo}, this, changeQuickRedirect, false, 64885, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return this.fire.getConsumers(sigNo);
    }

    /**
     * Tears down in this order: ids to 0 so the next reset rebuilds, then pending handler
     * messages, fetcher, fire, bridge, container delegate, and the pending-consumer map. Consumers
     * queued off the main thread but not yet handled are lost with the removed messages and the
     * cleared map.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64887, new Class[0], Void.TYPE).isSupported) {
            this.courseId = 0L;
            this.lessonId = 0L;
            if (this.actionHandler != null) {
                this.actionHandler.removeCallbacksAndMessages(null);
                this.actionHandler = null;
            }

            if (this.fetcher != null) {
                this.fetcher.release();
                this.fetcher = null;
            }

            if (this.fire != null) {
                this.fire.release();
                this.fire = null;
            }

            if (this.assistantBridge != null) {
                this.assistantBridge.release();
                this.assistantBridge = null;
            }

            if (this.containerManager != null) {
                this.containerManager.injectDelegate(null);
                this.containerManager = null;
            }

            this.map.clear();
            this.activity = null;
            this.configure = null;
        }
    }

    /**
     * Builds a fake flip-page signal for the configured first page and passes it to the callback
     * on the calling thread. It needs the configure set by reset.
     */
    public void triggerSendFirstFlipPageSignal(FakeFlipPageLcs lcs) {
        if (!PatchProxy.proxy(new Object[]{lcs}, this, changeQuickRedirect, false, 64878, new Class[]{FakeFlipPageLcs.class}, Void.TYPE).isSupported) {
            RecoverLog.d("MMM-Reg", "triggerSendFirstFlipPageSignal");
            SignalModel signalModel = SignalUtil.generateAndMarkFakeFlipPageSignalToFirstInClassRecover(this.configure.getFirstPage());
            lcs.callbackLcsModel(signalModel);
        }
    }

    /**
     * On the main thread the consumer goes straight into fire. On other threads it is parked in
     * map and its hashCode is posted as arg1, so handleMessage can find and register it on the
     * looper. Without a handler (before reset or after release) the call does nothing.
     */
    public void register(AbsContainerSignalConsumer consumer) {
        if (!PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 64879, new Class[]{AbsContainerSignalConsumer.class}, Void.TYPE).isSupported) {
            RecoverLog.d("MMM-Reg", consumer.getClass().getSimpleName());
            ActionHandler handler = this.actionHandler;
            if (ThreadUtil.inMainThread()) {
                this.fire.registerSignalConsumer(consumer);
            } else if (handler != null) {
                this.map.put(consumer.hashCode(), consumer);
                Message message = Message.obtain();
                message.what = CourseWareSignalMessageDispatcher.Action.req_reg_signal;
                message.arg1 = consumer.hashCode();
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Acts only on the main thread; from any other thread the consumer stays registered.
     */
    public void unRegister(AbsContainerSignalConsumer consumer) {
        if (!PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 64880, new Class[]{AbsContainerSignalConsumer.class}, Void.TYPE).isSupported && ThreadUtil.inMainThread()) {
            this.fire.unregisterSignalConsumer(consumer);
        }
    }

    /**
     * Receives the generated first-page signal from triggerSendFirstFlipPageSignal.
     */
    public interface FakeFlipPageLcs {
        void callbackLcsModel(SignalModel signalModel);
    }

}
