/*
 * Starts a permission flow through PermissionActivity, using the context taken from the
 * AppContextHelper. When j7i9 is called, the stored Action runs on a shared MainThreadDelayer
 * after 100 ms. If withAction was never called, the delayed run does nothing.
 */
package com.baidu.media;

import com.yanzhenjie.permission.PermissionActivity;

/**
 * Implementation of {@link ActionStarter}.
 *
 */
public class PermissionRequestImpl implements ActionStarter, PermissionActivity.ddddd {

  /**
   * The field is static, so every instance posts to one shared delayer.
   */
  private static final MainThreadDelayer uiHandler = new MainThreadDelayer();
  private AppContextHelper activityProvider;
  private ActionStarter.Action callback;

  public PermissionRequestImpl(AppContextHelper startActivityCallback) {
    activityProvider = startActivityCallback;
  }

  @Override
  public ActionStarter withAction(ActionStarter.Action action) {
    this.callback = action;
    return this;
  }

  @Override
  public void j7i9() {
    uiHandler.runDelayed(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onAction();
        }
      }
    }, 100L);
  }

  @Override
  public void start() {
    // Passes this object as the PermissionActivity.ddddd listener, together with the helper's
    // context.
    PermissionActivity.ddddd(activityProvider.getContext(), this);
  }
}
