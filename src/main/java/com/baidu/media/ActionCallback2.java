package com.baidu.media;

/**
 * 无参回调。
 */
public interface ActionCallback2 {
  /**
   * 调用。
   */
  void call();
}
