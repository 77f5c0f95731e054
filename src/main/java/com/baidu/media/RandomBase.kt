/*
 * Routes every random draw to the Random a subclass returns from getRandom, which is fetched again
 * on each call.
 */
package com.baidu.media

import java.util.Random

abstract class RandomBase : RandomHelper() {
  abstract fun getRandom(): Random

  public override fun nextInt(until: Int): Int {
    return getRandom().nextInt(until)
  }

  public override fun nextInt(): Int {
    return getRandom().nextInt()
  }

  public override fun nextLong(): Long {
    return getRandom().nextLong()
  }

  public override fun nextBits(bitCount: Int): Int {
    // Keeps bitCount bits of one full random int through BitOps.takeUpperBits.
    return BitOps.takeUpperBits(getRandom().nextInt(), bitCount)
  }
}
