/*
 * Gives each thread its own Random, created on that thread's first getRandom call, so threads
 * never share an instance.
 */
package com.baidu.media

import java.util.Random

/**
 * 基于ThreadLocal<>的随机数生成器
 */
class ThreadLocalRandomProvider: RandomBase() {

  private val storage: RandomThreadLocal = RandomThreadLocal()

  override fun getRandom(): Random {
    return storage.get()
  }

  internal class RandomThreadLocal: ThreadLocal<Random>() {

    override fun initialValue(): Random {
      return Random()
    }
  }

}
