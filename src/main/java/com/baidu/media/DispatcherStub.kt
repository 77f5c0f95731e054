/*
 * Declares an open subclass of DispatcherBase that adds no members.
 */
package com.baidu.media

open class DispatcherStub : DispatcherBase()
