package com.baidu.media

import com.baidu.media.do2
import com.baidu.media.fo2
import com.baidu.media.xc5

/**
 * Builds a key of the form "class:typeQualifier:scopeQualifier"; a missing type qualifier becomes "".
 */
public fun buildKey(clazz: do2<*>, typeQualifier: xc5?, scopeQualifier: xc5): String {
	val value: String = typeQualifier?.value ?: ""
	// The scope part uses scopeQualifier's toString, unlike the type part, which uses value.
	return "${fo2.ddddd(clazz)}:${value}:${scopeQualifier}"
}
