/*
 * Joins a coroutine dispatcher and the Delayer hook into one abstract base.
 */
package com.baidu.media

import kotlinx.coroutines.CoroutineDispatcher

public abstract class DelayingDispatcher : CoroutineDispatcher(), Delayer
