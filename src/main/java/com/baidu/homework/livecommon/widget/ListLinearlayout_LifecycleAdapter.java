/*
 * Forwards lifecycle events to a ListLinearlayout: ON_RESUME calls its onResume, ON_PAUSE calls
 * its onPause, and other events are ignored.
 */
package com.baidu.homework.livecommon.widget;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListLinearlayout_LifecycleAdapter
  implements GeneratedAdapter
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final ListLinearlayout listLinearLayout;
  
  ListLinearlayout_LifecycleAdapter(ListLinearlayout listLinearLayout)
  {
    this.listLinearLayout = listLinearLayout;
  }
  
  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger)
  {
    if (PatchProxy.proxy(new Object[] { owner, event, new Byte(onAny ? (byte) 1 : (byte) 0), logger }, this, changeQuickRedirect, false, 15389, new Class[] { LifecycleOwner.class, Lifecycle.Event.class, Boolean.TYPE, MethodCallsLogger.class }, Void.TYPE).isSupported) {
      return;
    }
    boolean hasLogger = logger != null;
    // No ON_ANY handlers exist, so the any-event pass returns without calling anything.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME)
    {
      // When a logger is given, it must approve the call by method name and call type 1 before the
      // call runs; without one the call goes straight through.
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        this.listLinearLayout.onResume();
      }
    }
    else if (event == Lifecycle.Event.ON_PAUSE && (!hasLogger || logger.approveCall("onPause", 1)))
    {
      this.listLinearLayout.onPause();
    }
  }
}
