package com.baidu.media

fun <T : Any> T.toKClass(): TypeKey {
  return TypeKey(this::class)
}

/** Class name and hash code of this object. */
fun <T : Any> T.describeIdentity(): String {
  // Uses this object's hashCode, which may be overridden, not the identity hash.
  return "${this::class.getCachedName()}@${hashCode()}"
}
