/*
 * Base for a container view whose lifecycle runs as asynchronous operations, each with a timeout.
 * A lifecycle call such as load or bootStrap goes through startOperate. startOperate records the
 * pending LifeOperate, posts a main-thread timeout message and hands the operation to the
 * subclass's onLifeCycleChange; the caller then sets a transitional ContainerStatus. The container
 * answers through receiveStatus, receiveUpdate or receiveReset, which cancel that operation's
 * timeout and notify containerInfo.statusListener; if no answer comes in time, the handler reports
 * an error instead. The view observes the activity lifecycle from construction until clearResource
 * tears it all down.
 */
package com.dradenor.yike.mvp.container.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brivolix.containermanager.NaContainerManager;
import com.dradenor.yike.mvp.container.base.data.ContainerInfo;
import com.dradenor.yike.mvp.container.lifecycle.ICloseByAiCallback;
import com.dradenor.yike.mvp.container.util.CommonParamUtil;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生命周期管控容器的View基类
 */
public abstract class AbsLifeCycleContainerView extends PageLifecycleObserver {
    /**
     * When the PatchProxy call on this field reports isSupported, each guarded method skips its
     * own body, and methods with a result return the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AbsContainerView";
    /**
     * Default timeout in milliseconds for one lifecycle operation, used whenever preTimeOut is not
     * positive.
     */
    public static final int TIME_OUT = 20000;//20s
    /**
     * Identifies this view in log tags; it is default_id when containerInfo carries no id.
     */
    public String id;
    /**
     * Set to a transitional value when an operation starts, and to the reported value when the
     * container answers.
     */
    protected ContainerStatus containerStatus = ContainerStatus.NONE;
    protected ContainerInfo containerInfo;
    /**
     * The only message code used for timeouts; msg.obj carries the LifeOperate being timed, so a
     * removal can target a single operation.
     */
    private static int MSG_WHAT = 1;
    /**
     * Posts the timeout messages on the main thread; it is null in native mode and after
     * clearResource, and each use checks for that.
     */
    protected Handler mainHandler;
    /**
     * The operation awaiting an answer; a timeout reports an error only if it still equals this
     * value, and a matching answer clears it.
     */
    protected LifeOperate currentOpe = null;
    /**
     * When true, no handler is built, and stop/start timing is passed to NaContainerManager's
     * native tick.
     */
    protected boolean useNative;
    /**
     * Example: preTimeOut 5000 gives a 5 s timeout, while 0 or a negative value gives TIME_OUT,
     * 20000 ms.
     */
    public int preTimeOut;//大于0时替代默认超时时间

    public AbsLifeCycleContainerView(ContainerInfo containerInfo) {
        this.containerInfo = containerInfo;
        this.id = containerInfo.id != null ? containerInfo.id : "default_id";
        // A message whose operation is still pending reports a switch timeout to the status
        // listener, with the current status, and clears the pending operation; a message for an
        // operation already answered or replaced is ignored.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64359, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_WHAT) {
                        //超时
                        LifeOperate opeBack = (LifeOperate) msg.obj;
                        if (currentOpe != null && currentOpe == opeBack) {
                            log("生命周期操作超时， operate = " + currentOpe);
                            if (containerInfo != null && containerInfo.statusListener != null) {
                                containerInfo.statusListener.onError(containerStatus, opeBack.getOperate() + "状态切换超时");
                            }
                            currentOpe = null;
                        }
                    }
                }
            }
        };
        // Registers as an observer of the activity's lifecycle; clearResource removes it again.
        if (containerInfo.activityContext != null) {
            containerInfo.activityContext.getLifecycle().addObserver(this);
        }
    }

    /**
     * Same as the one-argument constructor, except that in native mode no timeout handler is
     * built, so startOperate posts no local timer.
     */
    public AbsLifeCycleContainerView(ContainerInfo containerInfo, boolean useNative) {
        this.useNative = useNative;
        this.containerInfo = containerInfo;
        this.id = containerInfo.id != null ? containerInfo.id : "default_id";
        if (!useNative) {
            mainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64358, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        super.handleMessage(msg);
                        if (msg.what == MSG_WHAT) {
                            //超时
                            LifeOperate opeBack = (LifeOperate) msg.obj;
                            if (currentOpe != null && currentOpe == opeBack) {
                                log("生命周期操作超时， operate = " + currentOpe);
                                if (containerInfo != null && containerInfo.statusListener != null) {
                                    containerInfo.statusListener.onError(containerStatus, opeBack.getOperate() + "状态切换超时");
                                }
                                currentOpe = null;
                            }
                        }
                    }
                }
            };

        }
        if (containerInfo.activityContext != null) {
            containerInfo.activityContext.getLifecycle().addObserver(this);
        }
    }

    public ContainerStatus getContainerStatus() {
        return containerStatus;
    }

    public void setCloseByAiCallback(ICloseByAiCallback closeByAiCallback) {
        this.closeByAiCallback = closeByAiCallback;
    }

    private ICloseByAiCallback closeByAiCallback;

    /**
     * Forwards to the callback given to setCloseByAiCallback and does nothing when none is set.
     */
    public void closeByAi() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64339, new Class[0], Void.TYPE).isSupported && closeByAiCallback != null) {
            closeByAiCallback.closeContainerByAi();
        }
    }

    /**
     * 收到容器状态回调
     */
    public void receiveStatus(@NonNull ContainerStatus newStatus) {
        if (!PatchProxy.proxy(new Object[]{newStatus}, this, changeQuickRedirect, false, 64340, new Class[]{ContainerStatus.class}, Void.TYPE).isSupported) {
            log("container view receiveStatus: " + newStatus);
            // The status is stored before the listener runs, so a listener reading
            // getContainerStatus already sees the new value.
            containerStatus = newStatus;
            switch (newStatus) {
                case LOADED:
                    removeMessage(LifeOperate.LOAD);
                    if (containerInfo != null && containerInfo.statusListener != null) {
                        containerInfo.statusListener.onLoaded();
                    }
                    break;
                // ACTIVE ends either a boot or a resume, so the timers of both are cancelled.
                case ACTIVE:
                    removeMessage(LifeOperate.BOOTSTRAP);
                    removeMessage(LifeOperate.RESUME);
                    if (containerInfo != null && containerInfo.statusListener != null) {
                        containerInfo.statusListener.onActive();
                    }
                    break;
                case PAUSED:
                    removeMessage(LifeOperate.PAUSE);
                    if (containerInfo != null && containerInfo.statusListener != null) {
                        containerInfo.statusListener.onPaused();
                    }
                    break;
                case DESTROYED:
                    removeMessage(LifeOperate.DESTROY);
                    if (containerInfo != null && containerInfo.statusListener != null) {
                        containerInfo.statusListener.onDestroyed();
                    }
                    break;
                // Any other state, including the transitional ones, only updates containerStatus
                // and notifies no one.
                default:
                    break;
            }
        }
    }

    /**
     * Cancels the timeout of this one operation and clears currentOpe only if it is that
     * operation, so an answer to an older operation leaves a newer pending one timed. Nothing is
     * cleared when there is no handler.
     */
    private void removeMessage(LifeOperate operate) {
        if (!PatchProxy.proxy(new Object[]{operate}, this, changeQuickRedirect, false, 64354, new Class[]{LifeOperate.class}, Void.TYPE).isSupported) {
            log("完成生命周期操作：" + operate);
            if (mainHandler != null) {
                mainHandler.removeMessages(MSG_WHAT, operate);
                if (currentOpe == operate) {
                    currentOpe = null;
                }
            }
        }
    }

    public void receiveUpdate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64341, new Class[0], Void.TYPE).isSupported) {
            log("container view receiveUpdate: 已更新");
            removeMessage(LifeOperate.UPDATE);
            // receiveStatus has no case for UPDATED, so the status is set here directly.
            updateContainerStatus(ContainerStatus.UPDATED);
            //收到更新回调
            if (containerInfo != null && containerInfo.statusListener != null) {
                containerInfo.statusListener.onUpdated();
            }
        }
    }

    /**
     * Mirrors receiveUpdate for a reset: cancels the RESET timer, sets RESETED and calls onReset.
     */
    public void receiveReset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64342, new Class[0], Void.TYPE).isSupported) {
            log("container view receiveReset: 已重置");
            removeMessage(LifeOperate.RESET);
            updateContainerStatus(ContainerStatus.RESETED);
            //收到重置回调
            if (containerInfo != null && containerInfo.statusListener != null) {
                containerInfo.statusListener.onReset();
            }
        }
    }

    /**
     * Drops every pending timeout and posts a fresh one with the full timeout, not the time left.
     * For example, with 20000 ms and 15 s spent before a stop, the operation gets another 20 s
     * after the start.
     */
    public void restoreMessageByStart(LifeOperate operate) {
        if (!PatchProxy.proxy(new Object[]{operate}, this, changeQuickRedirect, false, 64356, new Class[]{LifeOperate.class}, Void.TYPE).isSupported) {
            log("恢复生命周期计时操作：" + operate);
            if (mainHandler != null) {
                mainHandler.removeMessages(MSG_WHAT);
                mainHandler.sendMessageDelayed(obtainMessage(operate), getTimeOut());
            }
            if (useNative) {
                NaContainerManager.getInstance().restoreNativeTickByStart();
            }
        }
    }

    /**
     * Removes only the timeout of the given operation; currentOpe stays set, so a later
     * restoreMessageByStart can time it again.
     */
    public void removeMessageByStop(LifeOperate operate) {
        if (!PatchProxy.proxy(new Object[]{operate}, this, changeQuickRedirect, false, 64355, new Class[]{LifeOperate.class}, Void.TYPE).isSupported) {
            log("暂停生命周期计时操作：" + operate);
            if (mainHandler != null) {
                mainHandler.removeMessages(MSG_WHAT, operate);
            }
            if (useNative) {
                NaContainerManager.getInstance().pauseNativeTickByStop();
            }
        }
    }

    /**
     * Sets the status without cancelling timers or notifying the listener.
     */
    public void updateContainerStatus(ContainerStatus newStatus) {
        if (!PatchProxy.proxy(new Object[]{newStatus}, this, changeQuickRedirect, false, 64334, new Class[]{ContainerStatus.class}, Void.TYPE).isSupported) {
            log("container view updateContainerStatus: " + newStatus);
            this.containerStatus = newStatus;
        }

    }

    @CallSuper
    public void bootStrap() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64344, new Class[0], Void.TYPE).isSupported) {
            //添加生命周期操作
            startOperate(LifeOperate.BOOTSTRAP, getBootParam());
            // Set after startOperate returns, so onLifeCycleChange runs while containerStatus
            // still holds the previous state.
            updateContainerStatus(ContainerStatus.BOOTING);

        }
    }

    @CallSuper
    public void update(JSONObject param) {
        if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 64347, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // The caller's param is passed to onLifeCycleChange as given.
            startOperate(LifeOperate.UPDATE, param);
            updateContainerStatus(ContainerStatus.UPDATING);
        }
    }

    @CallSuper
    public void reset(JSONObject param) {
        if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 64348, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            startOperate(LifeOperate.RESET, param);
            updateContainerStatus(ContainerStatus.RESETING);
        }
    }

    @CallSuper
    public void resume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64346, new Class[0], Void.TYPE).isSupported) {
            // Resume and pause take their params from the paramGetter, or an empty object.
            startOperate(LifeOperate.RESUME, getResumeParam());
            updateContainerStatus(ContainerStatus.RESUMING);
        }
    }

    @CallSuper
    public void pause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64345, new Class[0], Void.TYPE).isSupported) {
            startOperate(LifeOperate.PAUSE, getPauseParam());
            updateContainerStatus(ContainerStatus.PAUSING);
        }
    }

    @CallSuper
    public void load() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64343, new Class[0], Void.TYPE).isSupported) {
            // Load sends no param, so onLifeCycleChange receives null here.
            startOperate(LifeOperate.LOAD, null);
            updateContainerStatus(ContainerStatus.LOADING);
        }
    }

    @Deprecated
    @CallSuper
    public void destroy() {
        // This variant has no PatchProxy guard and sends only the destroy params, with no caller
        // additions.
        startOperate(LifeOperate.DESTROY, getDestroyParam());
        updateContainerStatus(ContainerStatus.DESTROYING);
    }

    @CallSuper
    public void destroy(JSONObject param) {
        if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 64349, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            JSONObject paramObj = getDestroyParam();
            if (param != null) {
                // Caller keys are written into the object from getDestroyParam and replace keys of
                // the same name. For example, {reason:a} plus param {reason:b, x:1} gives
                // {reason:b, x:1}.
                Iterator<String> iterator = param.keys();
                try {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        paramObj.put(key, param.opt(key));
                    }
                } catch (Exception e) {
                    // A failing put ends the merge and keeps the keys copied so far; the destroy
                    // still goes ahead.
                    e.printStackTrace();
                }
            }
            startOperate(LifeOperate.DESTROY, paramObj);
            updateContainerStatus(ContainerStatus.DESTROYING);
        }
    }

    /**
     * Final teardown, and the order matters. The observer is removed while activityContext is
     * still reachable, then the references are dropped. Every pending message, timeouts included,
     * is removed so that none fires afterwards, and the subclass's release runs last.
     */
    public final void clearResource() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64351, new Class[0], Void.TYPE).isSupported) {
            containerStatus = ContainerStatus.NONE;
            if (containerInfo != null) {
                if (containerInfo.activityContext != null) {
                    containerInfo.activityContext.getLifecycle().removeObserver(this);
                }

                containerInfo.activityContext = null;
                containerInfo.statusListener = null;
                containerInfo.paramGetter = null;
                containerInfo = null;
            }
            currentOpe = null;
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
            release();
        }
    }

    /**
     * Subclass hook for freeing its own resources; clearResource calls it as its last step.
     */
    public abstract void release();

    public abstract void runNormalCommand(String cmd, String data);

    /**
     * Subclass hook that carries out the operation. startOperate calls it after the timer is
     * posted, so the answer must arrive through receiveStatus, receiveUpdate or receiveReset
     * within getTimeOut() milliseconds.
     */
    public abstract void onLifeCycleChange(@NonNull LifeOperate operate, @Nullable JSONObject param);

    /**
     * Starts from the paramGetter's boot params, or an empty object, then copies in the common
     * params, which win on shared keys: boot {a:1, b:2} with common {b:3} gives {a:1, b:3}. It
     * reads containerInfo directly, so it must run before clearResource.
     */
    public JSONObject getBootParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64335, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject param = null;
        if (containerInfo.paramGetter != null) {
            param = containerInfo.paramGetter.getBootParam();
        }
        //公用参数
        if (param == null) {
            param = new JSONObject();
        }
        JSONObject commonParam = CommonParamUtil.getInstance().getCommonParam();
        if (commonParam != null) {
            try {
                Iterator<String> iterator = commonParam.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    param.put(key, commonParam.get(key));
                }
            } catch (JSONException e) {
                // A JSONException ends the copy part way and is only logged.
                ContainerUtil.L.e(TAG, e);
            }
        }
        return param;
    }

    public JSONObject getPauseParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64336, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // The getter's getPauseParam is called twice, once for the null test and once for the
        // result; an empty object is returned when the getter or its result is null.
        return containerInfo.paramGetter != null && containerInfo.paramGetter.getPauseParam() != null ? containerInfo.paramGetter.getPauseParam() : new JSONObject();
    }

    public JSONObject getResumeParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64337, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return containerInfo.paramGetter != null && containerInfo.paramGetter.getResumeParam() != null ? containerInfo.paramGetter.getResumeParam() : new JSONObject();
    }

    public JSONObject getDestroyParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64338, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return containerInfo.paramGetter != null && containerInfo.paramGetter.getDestroyParam() != null ? containerInfo.paramGetter.getDestroyParam() : new JSONObject();
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Marks the operation pending, replaces any pending timeout with one for this operation, then
     * runs the subclass hook. Starting a new operation cancels the old one's timer, so only the
     * latest operation can time out.
     */
    public void startOperate(LifeOperate operate, @Nullable JSONObject param) {
        if (!PatchProxy.proxy(new Object[]{operate, param}, this, changeQuickRedirect, false, 64350, new Class[]{LifeOperate.class, JSONObject.class}, Void.TYPE).isSupported) {
            log("执行生命周期操作：" + operate);
            currentOpe = operate;
            if (mainHandler != null) {
                mainHandler.removeMessages(MSG_WHAT);
                mainHandler.sendMessageDelayed(obtainMessage(currentOpe), getTimeOut());
            }
            onLifeCycleChange(operate, param);
        }
    }

    public Message obtainMessage(LifeOperate operate){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{operate}, this, changeQuickRedirect, false, 64357, new Class[]{LifeOperate.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // Message.obtain takes a pooled message; what and obj are the fields the handler and
        // removeMessages match on.
        Message message = Message.obtain();
        message.what = MSG_WHAT;
        message.obj = operate;
        return message;
    }

    public void log(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64352, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(msg)) {
                // Messages longer than 400 characters are cut to their first 400; null and empty
                // messages pass through unchanged.
                msg = msg.substring(0, Math.min(msg.length(), 400));
            }
            ContainerUtil.L.e("Container_view_ContainerOpt" + "_【" + id + "】", msg);
        }
    }

    public void logError(String msg, Throwable throwable) {
        if (!PatchProxy.proxy(new Object[]{msg, throwable}, this, changeQuickRedirect, false, 64353, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            ContainerUtil.L.e("Container_view_" + "【" + id + "】", msg, throwable);
        }
    }

    private int getTimeOut(){
        return preTimeOut > 0 ? preTimeOut : TIME_OUT;
    }
}
