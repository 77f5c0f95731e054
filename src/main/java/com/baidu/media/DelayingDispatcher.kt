package com.baidu.media

/**
 * Coroutine dispatcher that also accepts timed resumes through Delayer.
 */
public class DelayingDispatcher : CoroutineDispatcher(), Delayer
