/*
 * Declares an empty abstract base type with no members of its own.
 */
package com.baidu.media

abstract class RedirectHolder3
