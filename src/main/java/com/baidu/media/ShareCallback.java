/*
 * Callback receiving a share result flag together with the share UI type.
 */
package com.baidu.media;

public interface ShareCallback {
  /**
   * 分享结果
   */
  void shareCallback(boolean flag, int shareUiType);
}
