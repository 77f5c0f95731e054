/*
 * Hosts a Cocos game runtime as a lifecycle-aware container view, bridging the Android activity
 * lifecycle and container lifecycle operations to script calls on the game's GL thread. A LOAD
 * operation creates the runtime and its view, waiting for onStart when the app is in the
 * background. Commands from the game arrive in setCommand and are dispatched to WebAction
 * handlers, whose results return through SubReturnCallback as calls to window functions built by
 * runCocosCommand. Pause and play state is kept in flags shared by the lifecycle callbacks, and
 * release tears everything down and clears the references.
 */
package com.dradenor.yike.mvp.container.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ActivityStack;
import com.baidu.media.RestoreHandler;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.LogCatAction;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.brivolix.containermanager.NaContainerManager;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.LifeOperate;
import com.dradenor.yike.mvp.container.base.action.ContainerAction;
import com.dradenor.yike.mvp.container.base.data.ContainerInfo;
import com.dradenor.yike.mvp.container.impl.cocos.CocosConfigManager;
import com.dradenor.yike.mvp.container.impl.cocos.callback.AppJavaScriptPluginListenerImpl;
import com.dradenor.yike.mvp.container.impl.cocos.callback.CommandToActionCallback;
import com.dradenor.yike.mvp.container.impl.cocos.callback.ZYBCocosLogListenerImpl;
import com.dradenor.yike.mvp.container.impl.cocos.data.CocosPackageInfo;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.util.ThreadUtil;
import com.zybruntime.lib.CL;
import com.zybruntime.lib.Cocos2dxHelper;
import com.zybruntime.lib.Cocos2dxRenderer;
import com.zybruntime.lib.ContainerRecreateListener;
import com.zybruntime.lib.EndCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.javascript.AppJavaScriptPlugin;
import org.cocos2dx.javascript.ZYBCocosRuntimeManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 纳pack方案-Cocos容器
 */
public class ContainerViewNaCocosImpl extends AbsLifeCycleContainerView implements CommandToActionCallback , Cocos2dxHelper.Cocos2dxHelperListener, ContainerRecreateListener {
    /**
     * When a redirect object is installed here, each guarded method first offers its call to
     * PatchProxy and returns at once if the result reports isSupported, so the body below the
     * guard is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CocosNaRuntime";

    /**
     * gamePlay guards _pause and _play so each acts only on a real state change; gamePause records
     * that a pause happened and lets onResume decide whether to resume.
     */
    private boolean gamePause;
    private boolean gamePlay;
    private CocosPackageInfo gameInfo;
    private FrameLayout gameView;
    /**
     * Actions queued by setCommand that asked for activity results; onGetActivityResult drains the
     * list.
     */
    protected List<WebAction> activeActions = new ArrayList<>();
    private ZybBaseActivity activityContext;
    private int roomType;
    private boolean isExiting = false;
    private boolean isRunningInBackground = false;
    private boolean isLaunchingGame = false;

    /**
     * Set in onPause when pending messages for currentOpe were removed mid-operation, so onResume
     * restores them exactly once.
     */
    private boolean needRestoreMessage = false;
    /**
     * Set when LOAD arrives while the app is in the background; onStart then restores messages and
     * runs the deferred init.
     */
    private boolean initPauseInBackground = false;
    private AppJavaScriptPluginListenerImpl javaScriptPluginListener;

    private ZYBCocosRuntimeManager runtimeManager;

    /**
     * Set when a recreate request arrives in the background; consumed by doRestoreWhenResume.
     */
    private boolean needDoRestore = false;
    /**
     * While true, runCocosCommand drops commands instead of queueing them; release clears it.
     */
    private boolean reCreating = false;
    private InitStartListener mInitStartListener;

    public ContainerViewNaCocosImpl(ContainerInfo containerInfo, CocosPackageInfo cocosPackageInfo) {
        super(containerInfo);
        activityContext = containerInfo.activityContext;
        gameInfo = cocosPackageInfo;
    }

    public ContainerViewNaCocosImpl(ContainerInfo containerInfo, CocosPackageInfo cocosPackageInfo, boolean isHitNew ) {
        super(containerInfo, isHitNew);
        activityContext = containerInfo.activityContext;
        gameInfo = cocosPackageInfo;
    }

    /**
     * Chains to the two-argument constructor, so roomType stays 0 when the other constructors are
     * used.
     */
    public ContainerViewNaCocosImpl(ContainerInfo containerInfo, CocosPackageInfo cocosPackageInfo, int roomType) {
        this(containerInfo, cocosPackageInfo);
        this.roomType = roomType;
    }


    /**
     * Requires runtimeManager to exist, so it only runs from innerInit after the manager is built;
     * the Bundle argument is not read.
     */
    private void _prepareGame(CocosPackageInfo gameInfo, Bundle arg1) {
        if(PatchProxy.proxy(new Object[]{gameInfo, arg1}, this, changeQuickRedirect, false, 64521, new Class[]{CocosPackageInfo.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The resource root has to be set before create so the runtime loads the game from
        // gamePath.
        runtimeManager.setDefaultRootResourcePath(gameInfo.gamePath);
        runtimeManager.create();
        if (containerInfo.statusListener != null) {
            ContainerUtil.L.e(TAG, "mirel gameview加入到层级view");
            // The frame layout is only available after create; it may be null, and the status
            // listener is still notified with that value.
            gameView = runtimeManager.getmFrameLayout();
            if(gameView != null){
                View childView = gameView.getChildAt(0);
                if(childView instanceof SurfaceView){
                    ContainerUtil.L.e(TAG, "firstChild is SurfaceView");
                    // Only the first child is checked, and only when it is a SurfaceView; the
                    // listener logs ACTION_DOWN for diagnosis.
                    childView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{v,event}, this, changeQuickRedirect, false, 64542, new Class[]{View.class,MotionEvent.class}, Boolean.TYPE);
                            if(result.isSupported) {
                                return (Boolean) result.result;
                            }
                            if(event != null){
                                if(event.getAction() == MotionEvent.ACTION_DOWN){
                                    ContainerUtil.L.e(TAG, "gameView(surfaceView) 收到ACTION_DOWN");
                                }
                            }
                            // Returning false leaves the touch unconsumed, so the SurfaceView
                            // still handles input normally.
                            return false;
                        }
                    });
                }
            }
            containerInfo.statusListener.onViewCreated(gameView);
        }
    }

    /**
     * Registers the global log, recreate and plugin listeners before building the runtime, so
     * callbacks raised during create already reach this container.
     */
    private void innerInit() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e(TAG, "mirel innerInit");
        if (mInitStartListener != null) {
            mInitStartListener.onInitStartListener();
        }
        CL.setLogListener(new ZYBCocosLogListenerImpl());
        Cocos2dxRenderer.setRecreateListener(this);
        javaScriptPluginListener = new AppJavaScriptPluginListenerImpl(this);
        // The runtime manager is created here and nowhere else, so runOnGLThread, pause and stop
        // do nothing until LOAD has been handled in the foreground.
        runtimeManager = new ZYBCocosRuntimeManager(activityContext);
        AppJavaScriptPlugin.setPluginListener(javaScriptPluginListener);
        _prepareGame(gameInfo, null);
    }

    /**
     * LOAD handler: initializes now in the foreground, otherwise defers to onStart.
     */
    private void innerInitCheck() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final boolean isForeground = ActivityStack.isAppInForeground();

        ContainerUtil.L.e(TAG, "current isForeground:" + isForeground);
        if (isForeground) {
            innerInit();
        } else {
            // Pending messages for the current operation are held back while init is deferred;
            // onStart restores them before innerInit runs.
            removeMessageByStop(currentOpe);
            initPauseInBackground = true;
        }
    }


    /**
     * Sends a lifecycle hook to the game; for an action "x" with no extra the script argument is
     * "x", {} so the hook always gets an object.
     */
    private void jsTouchCocosAction(String action, JSONObject jsonObject) {
        if(PatchProxy.proxy(new Object[]{action,jsonObject}, this, changeQuickRedirect, false, 64534, new Class[]{String.class,JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        runCocosCommand(JS_FUNC, JSONObject.quote(action) + ", " + (jsonObject == null ? "{}" : jsonObject.toString()));
    }



    /**
     * No-op until a runtime exists and the game is playing, which makes repeated pause calls
     * harmless; gamePlay starts false, so nothing is paused before the first _play.
     */
    public void _pause() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (gameInfo != null) {
            if (runtimeManager != null) {
                if (!gamePlay) {
                    return;
                }
                ContainerUtil.L.d(TAG, "pause game");
                runtimeManager.pause();
                gamePause = true;
                gamePlay = false;
            }
        }
    }

    /**
     * Mirror of _pause: resumes only when not already playing and flips both flags.
     */
    public void _play() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (gameInfo != null) {
            if (runtimeManager != null) {
               if ( gamePlay) {
                    return;
                }
               ContainerUtil.L.d( TAG, "play game");
               runtimeManager.resume();
                gamePause = false;
                gamePlay = true;
            }
        }
    }

    /**
     * Called by the renderer when the script environment has to be rebuilt; from then on commands
     * are dropped. In the foreground the activity is asked to restore at once if it implements
     * RestoreHandler, while in the background the request waits for doRestoreWhenResume.
     */
    @Override
    public void containerNeedRecreate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.d( TAG, "containerNeedRecreate");
        reCreating = true;
        if(ThreadUtil.inMainThread()){
            if(ActivityStack.isAppInForeground()) {
                if (activityContext != null && activityContext instanceof RestoreHandler) {
                    ((RestoreHandler) activityContext).forceDoRestore();
                }
            }else{
                needDoRestore = true;
            }
        }
    }

    /**
     * Runs a deferred restore once; the flag is cleared even when the activity is not a
     * RestoreHandler.
     */
    public void doRestoreWhenResume(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(needDoRestore){
            if (activityContext != null && activityContext instanceof RestoreHandler) {
                ((RestoreHandler) activityContext).forceDoRestore();
            }
            needDoRestore = false;
        }
    }

    public void checkAndPlay(){

    }

    public void checkAndPause(){

    }

    @Override
    public void showDialog(String title, String msg){

    }

    /**
     * Each queued action receives the result once: it is removed before being called, so the list
     * ends empty.
     */
    @Override
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.proxy(new Object[]{requestCode,resultCode,data}, this, changeQuickRedirect, false, 64529, new Class[]{int.class,int.class,Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onGetActivityResult(requestCode, resultCode, data);
        if (activeActions.size() > 0) {
            WebAction action;
            // Removing from index 0 delivers results in the order the actions were queued.
            while (activeActions.size() > 0) {
                action = activeActions.remove(0);
                action.onActivityResult(activityContext, null, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Maps container operations onto hooks sent to the game and onto the runtime pause and play;
     * only LOAD does not send a hook, because the runtime does not exist yet.
     */
    @Override
    public void onLifeCycleChange(LifeOperate operate, JSONObject extra) {
        if(PatchProxy.proxy(new Object[]{operate,extra}, this, changeQuickRedirect, false, 64523, new Class[]{LifeOperate.class,JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (operate) {
            case LOAD:
                innerInitCheck();
                break;
            case BOOTSTRAP:
                jsTouchCocosAction(operate.getOperate(), extra);
                break;
            case PAUSE:
                isRunningInBackground = true;
                isLaunchingGame = false;
                jsTouchCocosAction(operate.getOperate(), extra);
                _pause();
                break;
            case RESUME:
                jsTouchCocosAction(operate.getOperate(), extra);
                // Play resumes only when the activity window has focus; otherwise onResume or a
                // later RESUME has to start it.
                if (activityContext.hasWindowFocus()) {
                    _play();
                }
                break;
            case RESET:
            case UPDATE:
                jsTouchCocosAction(operate.getOperate(), extra);
                break;
            case DESTROY:
                jsTouchCocosAction(operate.getOperate(), extra);
                break;
        }
    }

    /**
     * Status values from LOADING to RESETING mean an operation is in flight, so its messages are
     * held back until onResume.
     */
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if(PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 64528, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(owner);
        if (useNative) {
            NaContainerManager.getInstance().onPause();
        }
        ContainerUtil.L.v(TAG, "response Activity onPause()");
        ContainerStatus status = getContainerStatus();
        if (status != null) {
            // Statuses such as LOADED_DONE or UPDATED are not listed here, so their messages are
            // left alone.
            if(status == ContainerStatus.LOADING || status == ContainerStatus.LOADED || status == ContainerStatus.BOOTING || status == ContainerStatus.UPDATING || status == ContainerStatus.RESETING) {
                removeMessageByStop(currentOpe);
                needRestoreMessage = true;
            }
        }

        // Pausing runs last and for every status, after the messages are handled.
        _pause();
    }

    /**
     * Resumes only a game that was paused. When isXiaoMiOrVivo is true, play resumes only during
     * UPDATING, RESETING or UPDATED, and otherwise waits for update, reset or a RESUME operation.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if(PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 64527, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        ContainerUtil.L.v( TAG, "response Activity onResume()");
        if (useNative) {
            NaContainerManager.getInstance().onResume();
        }
        if (gamePause) {
            if(!CocosConfigManager.isXiaoMiOrVivo()){
                _play();
            } else{
                ContainerStatus status = getContainerStatus();
                if(status == ContainerStatus.UPDATING || status == ContainerStatus.RESETING || status == ContainerStatus.UPDATED){
                    _play();
                }
            }
        }
        // Puts back the messages onPause held back, then clears the flag so a second resume does
        // not restore again.
        if(needRestoreMessage){
            restoreMessageByStart(currentOpe);
            needRestoreMessage = false;
        }
    }

    /**
     * Marks the app as foreground and runs an init deferred by innerInitCheck.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if(PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 64525, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(owner);
        ContainerUtil.L.v( TAG, "response Activity onStart()");
        isRunningInBackground = false;
        if (gameInfo != null) {
            if (runtimeManager != null) {
                ContainerUtil.L.d( TAG, "start game");
                try {
                    JSONObject data = new JSONObject();
                    data.put("from", "onStart");
                } catch (JSONException e) {
                    ContainerUtil.L.e(TAG, e);
                }
            }
        }
        // Messages are restored before innerInit, so they are available once the runtime starts.
        if(initPauseInBackground){
            restoreMessageByStart(currentOpe);
            innerInit();
            initPauseInBackground = false;
        }
    }

    /**
     * Marks the container as background; the runtime itself is not paused here, which is left to
     * onPause.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if(PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 64526, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
        ContainerUtil.L.v( TAG, "response Activity onStop()");
        isRunningInBackground = true;
        isLaunchingGame = false;
        if (runtimeManager != null && gameInfo != null) {
            ContainerUtil.L.d( TAG, "stop game");
            try {
                JSONObject data = new JSONObject();
                data.put("from", "onStop");
            } catch (JSONException e) {
                ContainerUtil.L.e(TAG, e);
            }
        }
    }

    /**
     * Removing the lifecycle observer first keeps later activity callbacks from reaching this
     * object after its fields are cleared.
     */
    @Override
    public void release() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activityContext != null && activityContext.getLifecycle() != null) {
            activityContext.getLifecycle().removeObserver(this);
        }
        isExiting = true;
        if (runtimeManager != null && gameInfo != null) {
            ContainerUtil.L.d(TAG, "destroy game");
            // An exception from destroy is printed and swallowed so the view and references are
            // still cleared.
            try{
                runtimeManager.destroy();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (gameView != null) {
            ViewUtils.removeView(gameView);
            gameView = null;
        }
        // With these cleared, _pause, _play and runOnGLThread do nothing.
        activityContext = null;
        gameInfo = null;
        runtimeManager = null;
        needDoRestore = false;
        reCreating = false;
        mInitStartListener = null;
    }

    /**
     * When isXiaoMiOrVivo is true the game resumes before the base class runs the reset, since
     * onResume does not resume it in other statuses on those devices.
     */
    @Override
    public void reset(JSONObject detail) {
        if(PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 64538, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if(CocosConfigManager.isXiaoMiOrVivo()){
            _play();
        }
        super.reset(detail);
    }

    /**
     * Builds a guarded script call and runs it on the GL thread; it is dropped while recreating or
     * when no runtime exists.
     */
    public void runCocosCommand(final String jsFunction, final String strParam) {
        if(PatchProxy.proxy(new Object[]{jsFunction,strParam}, this, changeQuickRedirect, false, 64535, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        final String target = toWindowMemberAccess(jsFunction);
        // The guard makes a missing target a silent no-op; for target T and params P the script is
        // javascript:if(window&&T){T(P)}void(0); and strParam is inserted as raw script text.
        final String script = "javascript:if(window&&" + target + "){" + target + "(" + strParam + ")}void(0);";

        if (LiveCommonHelper.isQaOrDebug2()) {
            ContainerUtil.L.d(TAG, "runJsCommand: jsFunction = " + jsFunction + ", strParam = " + strParam);
        }
        ContainerUtil.L.d(TAG, "mirel 执行js脚本："+script);
        // The script is still built and logged before this check, so dropped commands show up in
        // the log.
        if(reCreating){
            ContainerUtil.L.d(TAG, "因调用V8线程改变，正在重建环境中，不向底层调用");
            return;
        }
        // The script has to run on the GL thread, the one the runtime's runOnGLThread posts to.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64548, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AppJavaScriptPlugin.runScript(script);
            }
        });
    }

    /**
     * Turns a dotted path into bracketed, quoted member access: "__CONTAINER_SDK__.triggerHook"
     * becomes window["__CONTAINER_SDK__"]["triggerHook"]. The -1 limit keeps empty segments, so
     * "a." gives window["a"][""], and a null path gives window["null"].
     */
    private static String toWindowMemberAccess(String path) {
        StringBuilder builder = new StringBuilder("window");
        for (String part : String.valueOf(path).split("\\.", -1)) {
            builder.append('[').append(JSONObject.quote(part)).append(']');
        }
        return builder.toString();
    }

    @Override
    public void runNormalCommand(String jsFunction, String strParam) {
        if(PatchProxy.proxy(new Object[]{jsFunction,strParam}, this, changeQuickRedirect, false, 64524, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        log("mirel runNormalCommand容器接收信令数据");
        runCocosCommand(jsFunction, strParam);
    }

    /**
     * A runnable posted before innerInit or after release is discarded without error.
     */
    @Override
    public void runOnGLThread(Runnable r) {
        if(PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 64539, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e( TAG, "mirel runOnGLThread");
        if(runtimeManager != null){
            runtimeManager.runOnGLThread(r);
        }
    }

    /**
     * Entry point for commands from the game. The callbackKey is read from param; if it is
     * missing, the JSONException is printed and the key stays "". Known actions get a callback
     * preset to code 200, and a null action gets an immediate 404 reply.
     */
    @Override
    public void setCommand(@NonNull WebAction action, JSONObject param) {
        if(PatchProxy.proxy(new Object[]{action,param}, this, changeQuickRedirect, false, 64536, new Class[]{WebAction.class,JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        String callbackKey = "";
        if(param != null){
            if(action != null && !action.getClass().getSimpleName().equals(LogCatAction.class.getSimpleName())){
                ContainerUtil.L.d( TAG, "mirel setCommand:cocos调用"+param.toString());
                ContainerUtil.L.d( TAG, "mirel action:"+action.getClass().getSimpleName());
            }
            try {
               // getString throws when the key is absent, leaving callbackKey as the empty string.
               callbackKey =  param.getString("callbackKey");
                ContainerUtil.L.d( TAG, "mirel setCommand:callbackKey:"+callbackKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (action != null) {
            // Queued before the action runs, so a result that arrives during onAction still finds
            // it.
            if (action.isNeedOnActiviyResult) {
                activeActions.add(action);
            }
            // Container actions get this container and manage their own replies; no
            // SubReturnCallback is built for them.
            if(action instanceof ContainerAction){
                ((ContainerAction)action).onContainerAction(activityContext, param, this);
            }else{
                // The callback key is passed both as the callback function name and as the key
                // echoed back in the reply.
                SubReturnCallback returnCallback = new SubReturnCallback(callbackKey, null, callbackKey);
                returnCallback.setCode(200);
                try {
                    action.onAction(activityContext, param, returnCallback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With call("") the reply becomes {"code":404,"data":{},"callbackKey":"k"} for a key
            // k.
            SubReturnCallback returnCallback = new SubReturnCallback(callbackKey, null, callbackKey);
            returnCallback.setCode(404);
            returnCallback.call("");
        }

    }

    /**
     * Stores the id in containerId, not in a type field.
     */
    public void setContainerType(String containerId){
        this.containerId = containerId;
    }

   private String containerId;

    public void setInitStartListener(InitStartListener initStartListener) {
        mInitStartListener = initStartListener;
    }
    /**
     * Notified at the start of innerInit, before any runtime objects are created.
     */
    public interface InitStartListener{
        void onInitStartListener();
    }
    /**
     * Stops the runtime without a caller callback; a failure is recorded through
     * ContainerSwitchUtils.setOnEndFail.
     */
    public void stop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.d(TAG, "stop()");
        if(runtimeManager != null ){
            runtimeManager.stop(new EndCallback() {
                @Override
                public void onEndSuccess() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64543, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ContainerUtil.L.d(TAG, "onEndSuccess");
                }

                @Override
                public void onEndFail() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64544, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The failure flag is set before logging, the same order used in
                    // stop(callback).
                    ContainerSwitchUtils.setOnEndFail(true);
                    ContainerUtil.L.d(TAG, "onEndFail");
                }
            });
        }
    }

    /**
     * Stops the runtime and reports the outcome to callback at most once. With no runtime, success
     * is reported at once, on the calling thread.
     */
    public void stop(final EndCallback callback) {
        if(PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 64533, new Class[]{EndCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.d(TAG, "stop()");
        if(runtimeManager != null ){
            // Shared by the runtime callback and the GL-thread runnable below; compareAndSet lets
            // only the first of them pass, so callback never fires twice.
            final AtomicBoolean callbackDelivered = new AtomicBoolean(false);
            EndCallback endCallback = new EndCallback() {
                @Override
                public void onEndSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64545, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callbackDelivered.compareAndSet(false, true)) {
                        ContainerUtil.L.d(TAG, "onEndSuccess");
                        if (callback != null) {
                            callback.onEndSuccess();
                        }
                    }
                }

                @Override
                public void onEndFail() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64546, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (callbackDelivered.compareAndSet(false, true)) {
                        ContainerSwitchUtils.setOnEndFail(true);
                        ContainerUtil.L.d(TAG, "onEndFail");
                        if (callback != null) {
                            callback.onEndFail();
                        }
                    }
                }
            };
            runtimeManager.stop(endCallback);
            // When a surface view exists, a success is also posted to the GL thread, so callback
            // can arrive there from whichever source wins the race.
            if (callback != null && runtimeManager.getZybGLSurfaceView() != null) {
                runtimeManager.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64547, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        endCallback.onEndSuccess();
                    }
                });
            }
        } else if(callback != null){
            callback.onEndSuccess();
        }
    }

    /**
     * Same device-specific resume as reset, done before the base update.
     */
    @Override
    public void update(JSONObject detail) {
        if(PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 64537, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if(CocosConfigManager.isXiaoMiOrVivo()){
            _play();
        }
        super.update(detail);
    }

    /**
     * Script-side hook that every lifecycle hook from jsTouchCocosAction calls.
     */
    private static final String JS_FUNC = "__CONTAINER_SDK__.triggerHook";
    /**
     * Sends the result of a WebAction back to the game as a call to its callback function, wrapped
     * with a code and the callback key.
     */
    public class SubReturnCallback extends HybridWebView.ReturnCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Defaults to 200; setCommand sets 404 when no action is found.
         */
        private int code = 200;
        private String callbackKey;

        public SubReturnCallback(String callbackFun, WebView webView) {
            super(callbackFun, webView);
        }

        public SubReturnCallback(String callbackFun, WebView webView, String callbackKey) {
            super(callbackFun, webView);
            this.callbackKey = callbackKey;
        }

        @Override
        public void call(String params) {
            if(PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 64549, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // params is spliced in as raw JSON text, so an empty string is replaced with {} to
            // keep the payload valid.
            if(TextUtils.isEmpty(params)){
                params = "{}";
            }
            // For code 200, params {"a":1} and key "k" this sends
            // {"code":200,"data":{"a":1},"callbackKey":"k"}; a null key is sent as the string
            // "null".
            runCocosCommand(getCallbackFun(), "{\"code\":" + code + ",\"data\":"+params+",\"callbackKey\":"+JSONObject.quote(String.valueOf(callbackKey))+"}");
        }

        @Override
        public void call(JSONObject params) {
            if(PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 64550, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            ContainerUtil.L.d(TAG, "mirel 自定义callback的call调用"+callbackKey);
            if (params != null) {
                ContainerUtil.L.d(TAG, "mirel call调用参数params："+params.toString());
            }
            // With org.json, putting a null value removes the name, so a null params or
            // callbackKey leaves that member out of the payload instead of sending null.
            try {
                JSONObject outParam = new JSONObject();
                outParam.put("code", code);
                outParam.put("data", params);
                outParam.put("callbackKey", callbackKey);
                runCocosCommand(getCallbackFun(), outParam.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
