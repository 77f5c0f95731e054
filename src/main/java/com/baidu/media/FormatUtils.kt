/*
 * Singleton object that declares no members of its own here.
 */
package com.baidu.media

object FormatUtils
