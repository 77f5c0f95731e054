package com.baidu.media

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 定义一个可读写的 ValueFlow 接口，需要兼容 MutableSharedFlow 和 ValueFlow 的功能
 */
interface MutableValueFlow<T>: MutableSharedFlow<T>, ValueProvider<T> {
  /**
   * Redeclared as var so the current value can be written.
   */
  override var value: T
}
