package com.baidu.homework.livecommon.base.lifecycle;

/**
 * Page lifecycle callbacks (create, start, resume, pause, stop, destroy) for presenters and
 * components attached to an Activity or Fragment: the same observer as
 * com.baidu.homework.livecommon.lifecycle.IPageLifecycleObserver, under the name this package's
 * presenters use. IPageLifecycleObserver_LifecycleAdapter dispatches the events to its methods.
 */
public interface IPageLifecycleObserver extends com.baidu.homework.livecommon.lifecycle.IPageLifecycleObserver {
}
