package com.baidu.media

/** Marker stored by [SafeLazy] while its value has not been computed yet. */
internal object UNINITIALIZED_VALUE
