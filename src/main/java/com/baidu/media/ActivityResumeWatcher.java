/*
 * Watches activity lifecycle events across the whole application to catch a return after leaving
 * while PayResultHandler2 reports pay channel 1121. Any activity pausing under that channel sets a
 * flag. The next resume of any activity, with the flag set and the channel unchanged, clears the
 * flag, calls handleWeChatSign and unregisters the watcher. reregister must be called again to
 * resume watching.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Watches for a resume that follows a pause during a WeChat sign flow (pay channel 1121), then notifies PayResultHandler2 and
 * stops watching.
 */
public class ActivityResumeWatcher implements Application.ActivityLifecycleCallbacks {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Shared instance that reregister removes and adds, so the flag persists across registrations.
   */
  private static final ActivityResumeWatcher INSTANCE = new ActivityResumeWatcher();
  /**
   * Set by a pause under channel 1121 and cleared by a pause under any other channel or by a
   * handled resume; not tied to one activity, so pausing A and resuming B still triggers.
   */
  private boolean pausedOnTargetPage = false;

  public static void reregister() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42083, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    Application app = BaseAppManager.getApplication();
    // Removing before adding keeps repeated reregister calls from stacking duplicate registrations
    // that would deliver each callback more than once.
    app.unregisterActivityLifecycleCallbacks(INSTANCE);
    BaseAppManager.getApplication().registerActivityLifecycleCallbacks(INSTANCE);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 42084, new Class[]{Activity.class}, Void.TYPE).isSupported) {
      return;
    }
    if (pausedOnTargetPage && PayResultHandler2.getInstance().getPayChannel() == 1121 ) {
      // Cleared first so a later registration starts without a stale pause.
      pausedOnTargetPage = false;
      PayResultHandler2.getInstance().handleWeChatSign();
      //取消观察
      BaseAppManager.getApplication().unregisterActivityLifecycleCallbacks(this);
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 42085, new Class[]{Activity.class}, Void.TYPE).isSupported) {
      return;
    }
    if (PayResultHandler2.getInstance().getPayChannel() == 1121) {
      pausedOnTargetPage = true;
    } else {
      pausedOnTargetPage = false;
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }
}
