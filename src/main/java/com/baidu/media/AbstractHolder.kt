/*
 * Declares an empty abstract base type with no members or constructor logic.
 */
package com.baidu.media

abstract class AbstractHolder
