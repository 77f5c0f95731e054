/*
 * Groups an EventBus key, a Throwable error and two untyped objects, data and extra, in final
 * public fields set once by the constructor.
 */
package com.baidu.media;

public final class ErrorResult {

  public final org.greenrobot.eventbus.EventBus key;
  public final Throwable error;
  public final Object data;
  public final Object extra;

  public ErrorResult(org.greenrobot.eventbus.EventBus key, Throwable error, Object data, Object extra) {
    this.key = key;
    this.error = error;
    this.data = data;
    this.extra = extra;
    
  }
}
