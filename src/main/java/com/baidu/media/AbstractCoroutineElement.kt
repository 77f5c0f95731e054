/*
 * Declares an abstract base class that adds nothing to JobDisposableHandle.
 */
package com.baidu.media

abstract class AbstractCoroutineElement :JobDisposableHandle()
