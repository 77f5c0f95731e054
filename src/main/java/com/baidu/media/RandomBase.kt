package com.baidu.media

import java.util.Random

abstract class RandomBase : RandomHelper() {
  abstract val random: Random

  /**
   * until must be positive, or java.util.Random throws.
   */
  public override fun nextInt(until: Int): Int {
    return random.nextInt(until)
  }

  public override fun nextInt(): Int {
    return random.nextInt()
  }

  public override fun nextLong(): Long {
    return random.nextLong()
  }

  /**
   * Derives bitCount bits from a single 32-bit nextInt draw.
   */
  public override fun nextBits(bitCount: Int): Int {
    return BitOps.takeUpperBits(random.nextInt(), bitCount)
  }
}
