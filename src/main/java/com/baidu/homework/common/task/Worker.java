package com.baidu.homework.common.task;

/**
 * Unit of work scheduled by the home page's DelayTaskScheduler. It is the same thing as
 * com.baidu.homework.common.work.Worker (subclasses implement work(), run() calls it), kept under
 * this package for the callers that import it from here.
 */
public abstract class Worker extends com.baidu.homework.common.work.Worker {
}
