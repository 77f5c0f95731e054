/*
 * Single-method callback that receives one int per notification.
 */
package com.baidu.media;

public interface OnValueListener {
      void onValue(int value);
}
