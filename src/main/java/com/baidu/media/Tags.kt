/*
 * Holds a map from class to tag value, and equality and hash code depend only on that map;
 * instances come only from EMPTY or build.
 */
package com.baidu.media

/**
 * A collection of metadata tags.
 */
internal class Tags private constructor(
  val tags: Map<Class<*>, Any>,
) {

  override fun toString(): String {
    return "Tags(tags=$tags)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    return other is Tags && tags == other.tags
  }

  override fun hashCode(): Int {
    return tags.hashCode()
  }

  companion object {
    @JvmField
    val EMPTY = Tags(emptyMap())

    fun build(tags: Map<Class<*>, Any>): Tags {
      // The private constructor is reached only here and through EMPTY, so each map passes through
      // toReadOnlyMap first.
      return Tags(tags.toReadOnlyMap())
    }
  }
}
