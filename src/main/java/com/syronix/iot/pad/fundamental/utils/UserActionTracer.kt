/*
 * Logs user actions and screen lifecycle to the tagged debug log. register hooks the activity
 * lifecycle: each activity's content tree is walked to install this object as accessibility
 * delegate on views that qualify, and AppCompat activities also get fragment callbacks that do the
 * same for each fragment view. Accessibility events from those views then become log lines. Every
 * line passes through dispatchLog, which shares the queued fragment name lists and
 * lastFragmentEvent with the fragment callbacks, so that runs of repeated resumes or pauses are
 * batched into one line.
 */
package com.syronix.iot.pad.fundamental.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mod.logclient.LogFacade

object UserActionTracer : View.AccessibilityDelegate() {
  private const val TAG_USER_ACTION = "User-Action"
  /**
   * Negative marker values keep these apart from AccessibilityEvent type constants. They tag
   * fragment log lines in dispatchLog and in lastFragmentEvent.
   */
  private const val ON_FRAGMENT_RESUMED = -1000
  private const val ON_FRAGMENT_PAUSED = -1001

  /**
   * 用于跟踪 RecyclerView 是否已被侦听滚动操作
   */
  private val trackedRecyclerViews = hashMapOf<String, Boolean>()

  /**
   * Names of fragments whose resume (or pause) came right after another resume (or pause). They
   * are not logged at once; dispatchLog writes them later as one comma-joined line.
   */
  private val resumedFragments = arrayListOf<String>()
  private val pausedFragments = arrayListOf<String>()
  /**
   * The kind of the last fragment callback seen, or -1 before any. Other log lines do not reset
   * it.
   */
  var lastFragmentEvent: Int = -1

  /**
   * Example: fragments A, B and C resume in a row. A is logged directly, while B and C are queued.
   * The next dispatch not tagged as a resume, such as an activity onPause, first writes "B,C" and
   * then its own text. Queued names therefore appear after the events that follow them.
   */
  private fun dispatchLog(text: String, eventType: Int = -1) {
    if (eventType != ON_FRAGMENT_RESUMED && resumedFragments.size > 0) {
      LogFacade.logDebugTagged(TAG_USER_ACTION, "事件：fragment展示补充(resume) ${resumedFragments.joinToString(",")}")
      resumedFragments.clear()
    }
    if (eventType != ON_FRAGMENT_PAUSED && pausedFragments.size > 0) {
      LogFacade.logDebugTagged(TAG_USER_ACTION, "事件：fragment消失补充(stop) ${pausedFragments.joinToString(",")}")
      pausedFragments.clear()
    }
    LogFacade.logDebugTagged(TAG_USER_ACTION, text)
  }

  /**
   * Each call adds a further set of callbacks, so every lifecycle line would be logged once per
   * call.
   */
  fun register(app: Application) {
    app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
      override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
      }

      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        dispatchLog("事件：页面(onCreate) ${activity.javaClass.simpleName}")
      }

      // This runs after onCreate returns, when the content view has normally been set, so the walk
      // finds the views. The platform calls the pre and post callbacks only from API 29.
      override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityPostCreated(activity, savedInstanceState)
        attachActivityTracer(activity)
        if (activity is AppCompatActivity) {
          // The fragment callbacks are registered recursively, so child fragments are covered too.
          activity.hookActivityFragments()
        }
      }

      override fun onActivityStarted(activity: Activity) {
        dispatchLog("事件：页面(onStart) ${activity.javaClass.simpleName}")
      }

      override fun onActivityResumed(activity: Activity) {
        dispatchLog("事件：页面(onResume) ${activity.javaClass.simpleName}")
      }

      override fun onActivityPaused(activity: Activity) {
        dispatchLog("事件：页面(onPause) ${activity.javaClass.simpleName}")
      }

      override fun onActivityStopped(activity: Activity) {
        dispatchLog("事件：页面(onStop) ${activity.javaClass.simpleName}")
      }

      override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
      ) {
      }

      override fun onActivityDestroyed(activity: Activity) {
        dispatchLog("事件：页面(onDestroy) ${activity.javaClass.simpleName}")
      }

    })
  }

  /**
   * The hierarchy listener calls this with the parent whenever a child is added or removed. The
   * parent's whole subtree is walked again.
   */
  fun refreshViewTracer(view: View) {
    attachTracer(view, null)
  }

  /**
   * The framework calls this for each accessibility event a delegated view sends. super keeps the
   * default dispatch. Clicks, long clicks and selections log the view's text, hover events are
   * dropped, and other types such as scroll or focus log only the ID and class.
   */
  override fun sendAccessibilityEvent(host: View, eventType: Int) {
    super.sendAccessibilityEvent(host, eventType)
    when (eventType) {
      AccessibilityEvent.TYPE_VIEW_CLICKED,
      AccessibilityEvent.TYPE_VIEW_LONG_CLICKED,
      AccessibilityEvent.TYPE_VIEW_SELECTED -> {
        logViewEventWithText(host, eventType)
      }

      AccessibilityEvent.TYPE_VIEW_HOVER_ENTER, AccessibilityEvent.TYPE_VIEW_HOVER_EXIT -> {
        // 不记录悬停事件
      }

      else -> {
        logViewEvent(host, eventType)
      }
    }
  }

  /**
   * Does nothing while the fragment has no view.
   */
  fun attachFragmentView(fragment: Fragment) {
    fragment.view?.let {
      attachTracer(it, fragment)
    }
  }

  /**
   * Any exception is logged rather than thrown, so activity creation goes on untouched.
   */
  fun attachActivityTracer(activity: Activity) {
    try {
      // 尝试获取 android.R.id.content
      var contentView: View? = activity.findViewById(android.R.id.content)

      // 如果获取失败，从 decorView 中查找
      if (contentView == null) {
        val decorView = activity.window.decorView
        // Fallback: the same id is looked up from the window's decor view, and the result is
        // logged, including null.
        contentView = decorView.findViewById(android.R.id.content)

        LogFacade.logDebugTagged(TAG_USER_ACTION, "activity.window.decorView contentView: $contentView")
      }

      contentView?.let {
        attachTracer(it, null)
      }
    } catch (e: Exception) {
      // 记录异常以便调试
      LogFacade.logError(TAG_USER_ACTION, e)
    }
  }

  /**
   * Depth-first walk. A delegate is set only where the view has none, so repeated walks never
   * replace an existing delegate.
   */
  private fun attachTracer(view: View, fragment: Fragment?) {
    try {
      // 绑定无障碍代理以跟踪交互事件
      if (shouldTrack(view)) {
        if (view.accessibilityDelegate == null) {
          view.accessibilityDelegate = this
        }

        if (view is RecyclerView) {
          // 缓存判断是否已添加滚动监听
          if (!trackedRecyclerViews.containsKey(view.hashCode().toString())) {
            addScrollListener(view)
            trackedRecyclerViews[view.hashCode().toString()] = true
          }
        }
      }

      // 遍历所有子 View
      if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
          attachTracer(view.getChildAt(i), fragment)
        }

        // 适用于动态添加item视图时自动绑定
        view.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
          override fun onChildViewAdded(parent: View, child: View) {
            refreshViewTracer(parent)
          }

          override fun onChildViewRemoved(parent: View, child: View) {
            refreshViewTracer(parent)
          }
        })
      }
    } catch (e: Exception) {
      LogFacade.logErrorTagged(TAG_USER_ACTION, "setViewTracker error: $e")
    }
  }

  private fun shouldTrack(view: View): Boolean {
    // && binds tighter than ||, so this reads (no delegate and clickable and enabled) or an
    // interactive type. A CheckBox that already has a delegate still qualifies, but attachTracer
    // keeps that delegate.
    val isTrackable = view.accessibilityDelegate == null &&
      view.isClickable && view.isEnabled
      ||
      isInteractiveView(view)

    return isTrackable
  }

  private fun isInteractiveView(view: View): Boolean {
    return view is CheckBox ||
      view is RecyclerView ||
      view is ScrollView ||
      view is CheckedTextView
  }

  private fun AppCompatActivity.hookActivityFragments() {
    val fragmentManager = supportFragmentManager
    // The true flag extends these callbacks to fragments nested inside other fragments.
    fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
      override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        // Only the first of consecutive resumes is logged at once; the rest wait in
        // resumedFragments.
        if (lastFragmentEvent == ON_FRAGMENT_RESUMED) {
          resumedFragments.add(f.javaClass.simpleName)
        } else {
          logFragmentEvent("事件：fragment展示(resume) ${f.javaClass.simpleName}", ON_FRAGMENT_RESUMED)
        }
        lastFragmentEvent = ON_FRAGMENT_RESUMED
      }

      override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        if (lastFragmentEvent == ON_FRAGMENT_PAUSED) {
          pausedFragments.add(f.javaClass.simpleName)
        } else {
          logFragmentEvent("事件：fragment消失(pause) ${f.javaClass.simpleName}", ON_FRAGMENT_PAUSED)
        }
        lastFragmentEvent = ON_FRAGMENT_PAUSED
      }

      override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)

        attachFragmentView(f)
      }
    }, true)
  }

  private fun logViewEvent(view: View, eventType: Int) {
    val viewId = getViewId(view) ?: "N/A"
    val eventDesc = describeEvent(eventType)
    dispatchLog("事件：$eventDesc, ID: $viewId, 控件: ${view.javaClass.simpleName}")
  }

  private fun logViewEventWithText(view: View, eventType: Int) {
    val viewId = getViewId(view) ?: "N/A"
    val eventDesc = describeEvent(eventType)
    // Text is gathered from the whole subtree. Example: a row holding TextViews "Name" and "42"
    // yields "Name42".
    val text = extractText(view)

    dispatchLog("事件：$eventDesc \"$text\", ID: $viewId, 控件: ${view.javaClass.simpleName}")
  }

  private fun logFragmentEvent(text: String, eventType: Int) {
    dispatchLog(text, eventType)
  }

  private fun describeEvent(eventType: Int): String {
    return when (eventType) {
      AccessibilityEvent.TYPE_VIEW_CLICKED -> "点击"
      AccessibilityEvent.TYPE_VIEW_LONG_CLICKED -> "长按"
      AccessibilityEvent.TYPE_VIEW_SELECTED -> "选中"
      AccessibilityEvent.TYPE_VIEW_HOVER_ENTER -> "悬停进入"
      AccessibilityEvent.TYPE_VIEW_HOVER_EXIT -> "悬停退出"
      AccessibilityEvent.TYPE_VIEW_SCROLLED -> "滚动"
      AccessibilityEvent.TYPE_VIEW_FOCUSED -> "聚焦"
      AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED -> "窗口状态变化"
      AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED -> "文本变化"
      AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED -> "窗口内容变化"
      AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> "辅助功能聚焦"
      AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED -> "文本选择变化"
      AccessibilityEvent.TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY -> "文本粒度遍历"
      AccessibilityEvent.TYPE_VIEW_CONTEXT_CLICKED -> "上下文点击"
      else -> "未知事件: $eventType"
    }
  }

  /**
   * Returns the resource entry name, or "no_id" for View.NO_ID. If the lookup throws, as for an id
   * that has no resource entry, it falls back to the numeric id.
   */
  private fun getViewId(view: View): String? {
    return try {
      if (view.id != View.NO_ID) {
        view.resources.getResourceEntryName(view.id)
      } else "no_id"
    } catch (e: Exception) {
      view.id.toString()
    }
  }

  private fun extractText(view: View): String {
    return try {
      when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString("") {
          extractText(view.getChildAt(it))
        }

        else -> ""
      }
    } catch (e: Exception) {
      LogFacade.logErrorTagged(TAG_USER_ACTION, "getViewText error: $e")
      ""
    }
  }

  private fun addScrollListener(view: View) {
    if (view is RecyclerView) {
      view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)

          // SCROLL_STATE_SETTLING is not logged, so a fling shows as dragging followed by idle.
          when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
              // 滚动停止
              dispatchLog("事件：RecyclerView滚动，当前状态：悬停")
            }

            RecyclerView.SCROLL_STATE_DRAGGING -> {
              // 拖拽滚动
              dispatchLog("事件：RecyclerView滚动，当前状态：拖动")
            }
          }
        }
      })
    }
  }
}
