/*
 * Callback contract with three parameterless notifications: start, stop and destroy.
 */
package com.baidu.media;

public interface LifecycleListener2 {
  void onStart();

  void onStop();

  void onDestroy();
}
