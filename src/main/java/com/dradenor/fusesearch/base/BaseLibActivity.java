/*
 * Base activity that wraps most lifecycle and framework callbacks so exceptions from the
 * superclass are caught and the call returns normally. onCreate sets isNeedToIndex from push or
 * index intent extras, and finish consumes that flag by handing the activity to
 * CorrectManager.finishToHost instead of finishing normally. Every setContentView overload
 * reapplies the remembered status-bar mode: setSafeStatusBarMode stores setStatusBarMode's outcome
 * in mStatusBarModeResult, which then drives both the fallback bar colour and
 * getStaticStatusBarColor. On destroy, every HybridWebView found by HybridWebViewLifecycleHelper
 * is torn down through clearWebView. Each method first consults PatchProxy with
 * changeQuickRedirect.
 */
package com.dradenor.fusesearch.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;
import com.dradenor.fusesearch.export.CorrectManager;

public class BaseLibActivity extends ZybBaseActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Intent extra keys read in onCreate; the presence of the type key marks a launch from a
   * notification and triggers the OPEN_NOTIFICATION statistic.
   */
  public static final String INPUT_FROM_PUSH_TYPE = "INPUT_FROM_PUSH_TYPE";
  public static final String INPUT_FROM_PUSH_MID = "INPUT_FROM_PUSH_MID";
  public static final String INPUT_FROM_PUSH_FROM = "INPUT_FROM_PUSH_FROM";

  /**
   * Only the presence of this key is checked, not its value, so even a false extra sets
   * isNeedToIndex.
   */
  public static final String INPUT_NEED_TO_INDEX = "INPUT_NEED_TO_INDEX";

  /**
   * Set in onCreate and cleared the first time finish takes the host route, so a second finish
   * call goes through super.finish.
   */
  public boolean isNeedToIndex = false;

  /**
   * Outcome of the last setStatusBarMode call. It is false when the status bar is not translucent
   * or the helper failed, which makes getStaticStatusBarColor return black and allows
   * setNoStatusBarModeColor to paint a fallback colour.
   */
  protected boolean mStatusBarModeResult = false;

  /**
   * Remembered even when it could not be applied, so each setContentView call reapplies it.
   */
  protected boolean isStatusBarDarkMode = false;

  /**
   * Tears down one web view, and only on the main thread; a call from any other thread does
   * nothing. The page is blanked and stopped first, then pending handler messages are dropped, the
   * view is detached from its parent, and its clients, tag and history are cleared before release.
   * Any exception abandons the remaining steps silently.
   */
  private void clearWebView( HybridWebView vv) {
    if (PatchProxy.proxy(new Object[]{ vv}, this, changeQuickRedirect,false, 48226, new Class[]{HybridWebView.class}, Void.TYPE).isSupported) {
      return;
    }
    if (vv == null) return;
    if (Looper.myLooper() != Looper.getMainLooper()) {
      return;
    }
    try {
      vv.loadUrl("about:blank");
      vv.stopLoading();

      // getHandler is null while the view is not attached to a window, hence the check before
      // removing callbacks.
      if (vv.getHandler() != null) {
        vv.getHandler().removeCallbacksAndMessages(null);
      }

      ViewParent parent = vv.getParent();
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(vv);
      }

      vv.setWebChromeClient(null);
      vv.setWebViewClient(null);
      vv.setTag(null);
      vv.clearHistory();
      vv.release();
    } catch (Exception ignored){}
  }

  @Override
  public void addListenerRef( int key, Object ref) {
    if (PatchProxy.proxy(new Object[]{key, ref}, this, changeQuickRedirect,false, 48206, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
      return;
    }
    try {
      // Failures from the superclass are swallowed, so registering a listener never throws to the
      // caller.
      super.addListenerRef(key, ref);
    }catch (Exception ignored){}
  }

  @Override
  public void finish() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 48215, new Class[0], Void.TYPE).isSupported) {
          return;
      }
      // isNeedToIndexPage lets a subclass opt out; the default is true. The flag is cleared before
      // handing off so that re-entry into finish reaches super.finish.
      if (isNeedToIndex && isNeedToIndexPage()) {
          isNeedToIndex = false;
          CorrectManager.finishToHost(this);
          return;
      }
      try {
          super.finish();
      } catch (Exception ignore) {
      }
  }

  @Override
  public Integer getStaticStatusBarColor() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 48216, new Class[0], Integer.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    // Black is used whenever the last status-bar mode request did not succeed; otherwise the
    // superclass decides.
    if (!mStatusBarModeResult)
      return Color.BLACK;
    return super.getStaticStatusBarColor();
  }

  @Override
  public void onBackPressed() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48212, new Class[0], Void.TYPE).isSupported) {
          return;
      }
      try {
          super.onBackPressed();
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

    @Override
  public void onCreate(Bundle savedInstanceState) {
      if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 48201, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
          return;
      }
      super.onCreate(savedInstanceState);

      CorrectManager.activityCreate(this);

      // Overrides the inherited clickSpanMillSeconds with 600L on every creation, before the
      // intent is inspected.
      this.clickSpanMillSeconds = 600L;

      Intent intent = this.getIntent();

      // A push launch takes priority over the index key. The type is read as an int with default 0
      // and sent as a string, while mid and push_from may be null if those extras are missing.
      if (intent != null && intent.hasExtra(INPUT_FROM_PUSH_TYPE)) {
          isNeedToIndex = true;
          StatisticsBase.onNlogStatEvent("OPEN_NOTIFICATION", new String[]{
                  "type",
                  String.valueOf(
                          intent.getIntExtra(INPUT_FROM_PUSH_TYPE, 0)
                  ),
                  "mid",
                  intent.getStringExtra(INPUT_FROM_PUSH_MID),
                  "push_from",
                  intent.getStringExtra(INPUT_FROM_PUSH_FROM)
          });
      } else if (intent != null && intent.hasExtra(INPUT_NEED_TO_INDEX)) {
          isNeedToIndex = true;
      }
  }

  @Override
  public boolean onCreateOptionsMenu( Menu menu) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 48213, new Class[]{Menu.class}, Boolean.TYPE);
      if (result.isSupported) {
          return (boolean) result.result;
      }
      try {
          return super.onCreateOptionsMenu(menu);
      } catch (Exception e) {
          return false;
      }
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{name, context, attrs}, this, changeQuickRedirect, false, 48205, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
      if (result.isSupported) {
          return (View) result.result;
      }
      try {
          // Any Throwable during view creation is turned into a null result rather than
          // propagating.
          return super.onCreateView(name, context, attrs);
      } catch (Throwable e) {
          return null;
      }
  }

  @Override
  public void onDestroy() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48224, new Class[0], Void.TYPE).isSupported) {
          return;
      }
      // CorrectManager is told first, and web views are released before super.onDestroy runs; a
      // failure in super.onDestroy is swallowed.
      CorrectManager.activityDestroy(this);
      this.releaseWebView();
      try {
          super.onDestroy();
      } catch (Exception e) {
      }

  }

  @Override
  public void onPause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 48210, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    try {
      super.onPause();
    } catch (Throwable ignored) {
    }
    // Kept in its own try block, so a failure in super.onPause does not stop the statistics pause
    // from being recorded.
    try {
      StatisticsBase.onPause(this);
    } catch (Throwable ignored) {
    }
  }

  @Override
  public void onResume() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48209, new Class[0], Void.TYPE).isSupported) {
          return;
      }
      try {
          super.onResume();
      } catch (Throwable ignored) {
      }
      // Subclasses return false from resumeStatistics to skip the statistics resume call;
      // super.onResume has already run either way.
      if (this.resumeStatistics()) {
          try {
              StatisticsBase.onResume(this);
          } catch (Throwable ignored) {
          }
      }
  }

  @Override
  public void onStart() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48208, new Class[0], Void.TYPE).isSupported) {
          return;
      }
      try {
          super.onStart();
      } catch (Throwable ignored) {
      }
  }

  @Override
  public void onStop() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48211, new Class[0], Void.TYPE).isSupported) {
          return;
      }
      try {
          super.onStop();
      } catch (Throwable ignored) {
      }
  }

  public void releaseWebView() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48225, new Class[0], Void.TYPE).isSupported) {
          return;
      }
      // The visitor is called for each HybridWebView the helper finds under this activity, and
      // each one is passed to clearWebView.
      HybridWebViewLifecycleHelper.traverse(this, new HybridWebViewLifecycleHelper.Visitor() {
          public static ChangeQuickRedirect changeQuickRedirect;
          @Override
          public void visit( HybridWebView vv) {
              if(PatchProxy.proxy(new Object[]{vv},this, changeQuickRedirect,false, 48229,new Class[]{ HybridWebView.class}, Void.TYPE).isSupported) {
                  return;
              }
              BaseLibActivity.this.clearWebView(vv);
          }
      });
  }

  public void reloadWebView() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48223, new Class[0], Void.TYPE).isSupported) {
          return;
      }
      HybridWebViewLifecycleHelper.traverse(this, new HybridWebViewLifecycleHelper.Visitor() {
          public static ChangeQuickRedirect changeQuickRedirect;
          @Override
          public void visit( HybridWebView vv) {
              // Each view reloads independently; a null view is skipped, and an exception from one
              // view does not stop the traversal.
              if (PatchProxy.proxy(new Object[]{vv}, this, changeQuickRedirect, false,
                  48228,new Class[]{HybridWebView.class}, Void.TYPE)
                  .isSupported) {
                  return;
              }
              if (vv != null) {
                  try {
                      vv.reload();
                  } catch (Exception ignore) {
                  }
              }
          }
      });
  }

  @Override
  public boolean removeListenerRef( int key) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 48207, new Class[]{Integer.TYPE}, Boolean.TYPE);
      if (result.isSupported) {
          return (boolean) result.result;
      }
      try {
          // Falls through to false when the superclass throws.
          return super.removeListenerRef(key);
      } catch (Exception e) {
      }
      return false;
  }

  @Override
  public void setContentView(int layoutResID) {
      if (PatchProxy.proxy(new Object[]{layoutResID}, this, changeQuickRedirect, false, 48202, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
          return;
      }
      super.setContentView(layoutResID);
      // Runs after the content is set, so the saved dark-mode choice and fallback colour are
      // applied to the new layout.
      this.setSafeStatusBarMode(this.isStatusBarDarkMode);
  }

  public void setNoStatusBarModeColor() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48219, new Class[0], Void.TYPE).isSupported) {
          return;
      }

      // Delegates to the int overload with a fixed colour constant, which only takes effect under
      // that overload's conditions.
      setNoStatusBarModeColor(0x88888888);

  }

  public boolean setSafeStatusBarMode(boolean isStatusBarDarkMode) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isStatusBarDarkMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48217, new Class[]{Boolean.TYPE}, Boolean.TYPE);
      if (result.isSupported) {
          return (boolean) result.result;
      }
      // The order matters: setNoStatusBarModeColor reads mStatusBarModeResult, so the mode must be
      // stored first. The fallback colour is therefore painted only when the mode request failed.
      this.mStatusBarModeResult = this.setStatusBarMode(isStatusBarDarkMode);
      this.setNoStatusBarModeColor();
      return this.mStatusBarModeResult;
  }

  public boolean setStatusBarMode(boolean isStatusBarDarkMode) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isStatusBarDarkMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48218, new Class[]{Boolean.TYPE}, Boolean.TYPE);
      if (result.isSupported) {
          return (boolean) result.result;
      }

      // Stored before the translucency check so the choice persists even when nothing is applied
      // now; a non-translucent bar returns false.
      this.isStatusBarDarkMode = isStatusBarDarkMode;
      if (this.translucentStatusBar()) {
          return this.isStatusBarDarkMode ? StatusBarHelper.setStatusBarDarkMode(this) : StatusBarHelper.setStatusBarLightMode(this);
      }
      return false;
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
      if (PatchProxy.proxy(new Object[]{intent, requestCode}, this, changeQuickRedirect, false, 48221, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
          return;
      }
      try {
          super.startActivityForResult(intent, requestCode);
      } catch (Throwable throwable) {
          throwable.printStackTrace();
      }

  }

  @Override
  public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
      if (PatchProxy.proxy(new Object[]{fragment, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 48222, new Class[]{Fragment.class, Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
          return;
      }
      try {
          super.startActivityFromFragment(fragment, intent, requestCode, options);
      } catch (Exception e) {
      }

  }

  @Override
  public void unregisterReceiver(BroadcastReceiver receiver) {
      if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 48214, new Class[]{BroadcastReceiver.class}, Void.TYPE).isSupported) {
          return;
      }
      try {
          super.unregisterReceiver(receiver);
      } catch (Exception e) {
      }

  }

  /**
   * Hook for finish: returning false keeps a push or index launch from being routed to the host.
   */
  public boolean isNeedToIndexPage() {
      return true;
  }

  /**
   * Hook read by onResume to decide whether StatisticsBase.onResume is called.
   */
  public boolean resumeStatistics() {
    return true;
  }

  public void setNoStatusBarModeColor( int color) {
      if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 48220, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
          return;
      }
      // All three must hold. For example, with a translucent, full-screen bar where
      // setStatusBarMode returned true, no colour is set, because the mode itself was applied.
      if (this.translucentStatusBar() && this.translucentFull() && !this.mStatusBarModeResult) {
          StatusBarHelper.setStatusBarColor(this, color);
      }

  }

  @Override
  public void setContentView(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,false, 48203, new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    super.setContentView(view);
    // Same reapplication of the status-bar mode as the other setContentView overloads.
    this.setSafeStatusBarMode(this.isStatusBarDarkMode);
  }

  @Override
  public void setContentView(View view,  ViewGroup.LayoutParams params) {
      if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 48204, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
          return;
      }
      super.setContentView(view, params);
      this.setSafeStatusBarMode(this.isStatusBarDarkMode);
  }
}
