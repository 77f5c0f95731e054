/*
 * Wraps a native Cocos view as a recorded pre-class container: it builds the boot parameters,
 * pushes answer data to the view through update and reset, and reports each lifecycle step's
 * timing and errors through RuntimeStatUtils. While the app is in the background, invokeBoot,
 * update and reset do not reach the view; they only record the latest request in
 * lastInvokeFunction, lastModel and a timestamp. onResume replays that one request and then clears
 * all of that state, so onPause must come before those calls and onResume after them.
 * updateContent moves the view from currentStatus toward shouldStatus one invoke step at a time.
 * Each public method first asks PatchProxy whether a replacement implementation is registered on
 * changeQuickRedirect, and returns its result early if so.
 */
package com.dradenor.yike.mvp.container.preappImpl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.LifeOperate;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.util.RuntimeStatUtils;
import com.dradenor.yike.mvp.event.RecordEvent;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PreClassCocosNaAppContainer extends PreBaseNaCocosAppContainer {

  /**
   * Static redirect passed to every PatchProxy.proxy call in this class; while it is unset, each
   * method runs the body shown here.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public PreClassCocosNaAppContainer(PreClassContainerManager manager, String containerId) {
    // Passes the fixed events value 354 to the three-argument constructor; the level is always
    // LEVEL_COCOS_INTERACT_DEFAULT.
    this(manager, containerId, 354);
  }

  public PreClassCocosNaAppContainer(PreClassContainerManager manager,
                                     String containerId, int events) {
    super(manager, containerId, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT, events);
  }

  @Override
  public boolean isRecordType() {
    return true;
  }

  @Override
  public ILifeParamGetter getParamGetter() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64794, new Class[0], ILifeParamGetter.class);
    if (result.isSupported) {
      return (ILifeParamGetter) result.result;
    }
    // Only the boot parameters are built; the destroy, pause and resume getters return null.
    return new ILifeParamGetter() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public JSONObject getBootParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64801, new Class[0], JSONObject.class);
        if (result.isSupported) {
          return (JSONObject) result.result;
        }
        JSONObject boostParams = new JSONObject();
        try {
          //拼接初始化参数
          String bundleUrl = LecturePathManager.getParentLBPRecordBundleUnzipPath(101L, 102L);
          String resPath = DownPathConfig.getPptResourceByCourseAndLesson(101L, 102L, "111");
          boostParams.put("bundleUrl", "file://" + bundleUrl + File.separator);
          boostParams.put("resourceUrl", "file://" + resPath + File.separator);
          boostParams.put("internalProgramPath", "file://" + PreClassCocosNaAppContainer.this.getContainerRootPath());
          boostParams.put("noCopyFile", 1);
          boostParams.put("isHalfTrue", true);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return boostParams;
      }

      @Override
      public JSONObject getDestroyParam() {
        return null;
      }

      @Override
      public JSONObject getPauseParam() {
        return null;
      }

      @Override
      public JSONObject getResumeParam() {
        return null;
      }
    };
  }


  @Override
  public void runtimeInitStart() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64786, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Read later by receiveBootstrapBeforeUpdate to report the time from init start to bootstrap.
    startInitTime = System.currentTimeMillis();
    RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_022());
    // Stays true until receiveBootstrapBeforeUpdate or an init-type error clears it; onPause and
    // release use it to report an interrupted init.
    isInitContainer = true;
  }


  @Override
  public void runtimeInitSuc() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64787, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_023());
  }

  private boolean isInitContainer = false;

  @Override
  public void runtimeInitError(ContainerStatus status, String errorInfo) {
    if (PatchProxy.proxy(new Object[]{status, errorInfo}, this, changeQuickRedirect, false, 64788, new Class[]{ContainerStatus.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // These callbacks depend only on status and fire before the errorInfo checks below, so one
    // error can both notify a callback and be reported.
    if (status == ContainerStatus.LOADING || status == ContainerStatus.BOOTING) {
      if (preClassContainerManager != null && preClassContainerManager.containerReadyCallback != null) {
        preClassContainerManager.containerReadyCallback.onContainerTimeOut();
      }
    }
    if (status == ContainerStatus.UPDATING) {
      if (preClassContainerManager != null && preClassContainerManager.updateCallback != null) {
        preClassContainerManager.updateCallback.onUpdateFail();
      }
    }
    // errorInfo must not be null. Checks run in this order and the first match returns, so a
    // "runtime" prefix wins over any operation name it contains; an error that matches none is not
    // reported.
    if (errorInfo.startsWith("runtime")) {
      isInitContainer = false;
      RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_024(), "error", errorInfo);
      return;
    }
    if (errorInfo.contains(LifeOperate.LOAD.getOperate()) || errorInfo.contains(LifeOperate.BOOTSTRAP.getOperate())) {
      isInitContainer = false;
      RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_024(), "error", "reload", "lifecycle", "init");
      return;
    }
    if (errorInfo.contains(LifeOperate.UPDATE.getOperate())) {
      // Clearing isUpdating here stops release from also reporting an update quit for an update
      // that already failed.
      isUpdating = false;
      RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_024(), "error", "reload", "lifecycle", "update");
      return;
    }
    if (errorInfo.contains(LifeOperate.RESET.getOperate())) {
      RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_024(), "error", "reload", "lifecycle", "reset");
      return;
    }
  }


  /**
   * 有的时候pause后不会回调容器状态，记录是否是在初始化的时候pause状态
   */
  private boolean pauseInContainerInit = false;


  public void onPause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64799, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Sets the background flag that makes invokeBoot, update and reset defer themselves until
    // onResume.
    inBackGround = true;
    pauseTime = System.currentTimeMillis();
    // Reports the quit once here and sets pauseInContainerInit so release skips its own init-quit
    // report and onResume reports the return.
    if (isInitContainer) {
      RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_024(), "error", "quitonpause", "lifecycle", "initing");
      pauseInContainerInit = true;
    }
  }

  private long pauseTime;

  public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64800, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The view is restored first so a replayed reset, update or boot acts on a restored view.
    if (containerNaCocosView != null) {
      containerNaCocosView.doRestoreWhenResume();
    }
    inBackGround = false;

    long inBackGroundTime = System.currentTimeMillis();
    if (lastInvokeFunction != ContainerStatus.NONE) {
      // Despite its name, inBackGroundTime holds the current time; subtracting pauseTime gives the
      // time spent in the background.
      log("PreCocosNaContainer回前台继续执行生命周期：" + lastInvokeFunction.toString() + "-inBackGroundTime-" + (inBackGroundTime - pauseTime));

      switch (lastInvokeFunction) {
        case RESETING:
          reset();
          break;
        case UPDATING:
          // Replays only if a model is cached, no reset was deferred, and at most 60 s have passed
          // since the update was deferred. E.g. deferred at 10,000 ms and resumed at 65,000 ms
          // gives 55,000 ≤ 60,000, so it replays; resumed at 75,000 ms gives 65,000, so the
          // container is unblocked instead.
          if (lastModel != null && lastResetTime == 0 && (inBackGroundTime - lastUpdateTime <= BACKGROUNDTIMEOUT)) {
            //在后台时间未超过阈值，继续执行答题
            update(lastModel);
          } else {
            log("PreCocosNaContainer回前台因后台时间过长，不再恢复临界时发的题，解除容器阻塞");
            readyCurrentContainer();
          }
          break;
        case BOOTING:
          invokeBoot();
          break;
        default:
          break;
      }
    }
    // Cleared on every resume, so a second onResume without a new pause replays nothing.
    pauseTime = 0;
    lastUpdateTime = 0;
    lastResetTime = 0;
    lastInvokeFunction = ContainerStatus.NONE;
    lastModel = null;

    if (pauseInContainerInit) {
      RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_024(), "error", "enteronresume", "lifecycle", "initing");
      pauseInContainerInit = false;
    }
  }


  //缓存的最后一次执行的函数
  private ContainerStatus lastInvokeFunction = ContainerStatus.NONE;
  //缓存最后一次答题的数据
  private JSONObject lastModel;
  //pause的时候记录答题时间
  private long lastUpdateTime = 0;
  //pause的时候记录重置时间
  private long lastResetTime = 0;
  //下次重新打开后台的时间，当超过这个阈值的时候，不再恢复case
  private static final long BACKGROUNDTIMEOUT = 60 * 1000;

  @Override
  public void invokeBoot() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64797, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Outside the background the base boot runs at once; otherwise the call is left for onResume.
    if (!inBackGround) {
      super.invokeBoot();
      return;
    }
    //在后台时暂缓启动，回前台后再执行
    log("PreCocosNaContainerkeyan mix 现在在后台，暂停执行boost");
    lastInvokeFunction = ContainerStatus.BOOTING;
  }

  @Override
  public void receiveReset() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64793, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The view's reset reply unblocks the container and reports the time since reset started the
    // view reset.
    this.readyCurrentContainer();
    RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_030(), "duration", String.valueOf(System.currentTimeMillis() - startResetTime));
  }

  /**
   * 记录update时间
   */
  private long startUpdateTime;
  private boolean isUpdating = false;

  @Override
  public void receiveUpdate() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64792, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Clearing the flag first means a later release does not report this update as quit.
    isUpdating = false;
    if (preClassContainerManager != null && preClassContainerManager.updateCallback != null) {
      preClassContainerManager.updateCallback.onUpdateSuccess();
    }
    RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_028(), "duration", String.valueOf(System.currentTimeMillis() - startUpdateTime));
  }

  @Override
  public void receiveBootstrapBeforeUpdate() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64789, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Bootstrap before update ends the init phase, so later pauses, releases and errors no longer
    // count as init failures.
    RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_026(), "duration", String.valueOf(System.currentTimeMillis() - startInitTime));
    isInitContainer = false;
  }

  @Override
  public void receiveBootstrapAfterUpdate() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64790, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (preClassContainerManager != null && preClassContainerManager.containerReadyCallback != null) {
      preClassContainerManager.containerReadyCallback.onContainerReady();
    }
  }

  @Override
  public void receiveLoad() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64791, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_025());
    if (containerNaCocosView != null) {
      // Playback starts only after load succeeds; a null view skips it silently.
      containerNaCocosView._play();
    }
  }

  @Override
  public void release() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64798, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.release();
    // Reports quitting during init only when onPause has not already reported it.
    if (isInitContainer && !pauseInContainerInit) {
      RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_024(), "error", "quit", "lifecycle", "init");
    }
    if (isUpdating) {
      // An update still waiting for its reply is reported with its running duration and a quit
      // error.
      RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_028(), "duration", String.valueOf(System.currentTimeMillis() - startUpdateTime), "error", "quit");
    }
  }

  /**
   * 记录reset时间
   */
  private long startResetTime;

  @Override
  public void reset() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64796, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The reset time is kept so onResume will not replay an earlier deferred update once a reset
    // came in.
    if (inBackGround) {
      log("PreCocosNaContainerkeyan mix reset-结束答题，现在在后台，暂停透传结束答题");
      lastInvokeFunction = ContainerStatus.RESETING;
      lastResetTime = System.currentTimeMillis();
    } else {
      log("PreCocosNaContainerkeyan lbp reset-结束答题");
      if (containerNaCocosView != null) {
        // Reset is sent only from UPDATED, RESETED or UPDATING; in any other status, or with no
        // view, the request is logged and dropped, not deferred.
        if (containerNaCocosView.getContainerStatus() == ContainerStatus.UPDATED ||
            containerNaCocosView.getContainerStatus() == ContainerStatus.RESETED ||
            containerNaCocosView.getContainerStatus() == ContainerStatus.UPDATING
        ) {
          RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_029());
          startResetTime = System.currentTimeMillis();
          // The view gets an empty JSON object as the reset payload.
          containerNaCocosView.reset(new JSONObject());
        } else {
          log("PreCocosNaContainer keyan reset 结束答题 containerNaCocosView.getContainerStatus()=" + containerNaCocosView.getContainerStatus());
        }
      } else {
        log("PreCocosNaContainer keyan reset 结束答题 containerNaCocosView为null");
      }
    }
  }


  @Override
  public void update(JSONObject model) {
    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 64795, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
      return;
    }
    // In the background the model is cached, replacing any earlier deferred update, and the time
    // is kept for the 60 s check in onResume.
    if (inBackGround) {
      log("PreCocosNaContainerkeyan mix update-开始答题，现在在后台，暂停透传答题");
      lastInvokeFunction = ContainerStatus.UPDATING;
      lastModel = model;
      lastUpdateTime = System.currentTimeMillis();
    } else {
      log("PreCocosNaContainerkeyan lbp update-开始答题");
      //执行答题操作
      if (containerNaCocosView != null) {
        RuntimeStatUtils.preClassStat(RecordEvent.INSTANCE.getE8A_027());
        startUpdateTime = System.currentTimeMillis();
        containerNaCocosView.update(model);
        // Set after the call to the view, and cleared by receiveUpdate or by an update error.
        isUpdating = true;
      }
    }
  }

  @Override
  public void updateContent() {
    if (PatchProxy.proxy(new Object[0], this, PreClassCocosNaAppContainer.changeQuickRedirect, false, 64785, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    log("PreCocosNaContainerkeyan:updateContent-" + this.containerId + " , " + (containerNaCocosView == null ? null : containerNaCocosView.getContainerStatus()) + " ### " + shouldStatus + " , " + currentStatus);

    //状态机保证管理，当存在半状态的时候不保持状态一致
    if (containerNaCocosView != null && containerNaCocosView.getContainerStatus().isHalfStatus()) {
      return;
    }

    log("" + this.containerId + " , " + (containerNaCocosView != null ? containerNaCocosView.getContainerStatus() : null) + " ### " + shouldStatus + " , " + currentStatus);
    // No transition is needed, so the current status is reported to the UI only.
    if (shouldStatus == currentStatus) {
      // 状态一致，直接返回ui
      notifyStatus();
      return;
    }

    //延迟期间，更新了多层状态，可以快速跳到状态
    log("PreCocosNaContainer ### shouldStatus:" + shouldStatus + " , currentStatus:" + currentStatus);
    // Each case takes one step from currentStatus: NONE creates, LOADED boots, and PAUSED and
    // ACTIVE toggle; any other pairing rebuilds.
    switch (shouldStatus) {
      case ACTIVE: {
        if (currentStatus == ContainerStatus.NONE) {
          invokeCreate();
        } else if (currentStatus == ContainerStatus.LOADED) {
          invokeBoot();
        } else if (currentStatus == ContainerStatus.PAUSED) {
          invokeResume();
        } else {
          invokeRebuild();
        }
        break;
      }
      case PAUSED: {
        if (currentStatus == ContainerStatus.NONE) {
          invokeCreate();
        } else if (currentStatus == ContainerStatus.LOADED) {
          invokeBoot();
        } else if (currentStatus == ContainerStatus.ACTIVE) {
          invokePause();
        } else {
          invokeRebuild();
        }
        break;
      }
      case DESTROYED: {
        //重建，最强制的方法
        if (currentStatus == ContainerStatus.PAUSED) {
          invokeResume();
        } else if (currentStatus == ContainerStatus.ACTIVE) {
          invokeDestroy();
        } else {
          // Outside PAUSED and ACTIVE the target is lowered to LOADED before rebuilding, so the
          // next pass aims for LOADED rather than DESTROYED.
          shouldStatus = ContainerStatus.LOADED;
          invokeRebuild();
        }
        break;
      }
      case LOADED:
        if (currentStatus == ContainerStatus.NONE) {
          invokeCreate();
        } else {
          // Rebuilds only when currentStatus is past LOADED by minus; equal or earlier statuses
          // other than NONE are left as they are.
          if (currentStatus.minus(ContainerStatus.LOADED) > 0) {
            invokeRebuild();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Set by onPause and cleared by onResume; invokeBoot, update and reset check it to decide
   * whether to defer.
   */
  private boolean inBackGround;//后台状态
  private boolean isConsumerRegister = false;
}
