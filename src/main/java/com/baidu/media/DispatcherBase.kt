package com.baidu.media

/**
 * Open base of the dispatcher types such as [DispatcherStub]; it holds no state and declares no members.
 */
open class DispatcherBase
