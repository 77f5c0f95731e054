/*
 * Keeps app-wide overlay windows in a tag-keyed map and drives their visibility from the process
 * lifecycle. A Builder collects the settings and, on the main thread, creates a FloatWindow, adds
 * its root view to the WindowManager and records it under its tag. hide, show and dismiss reach
 * the same map through runOnMain. The process observer is registered with the first created window
 * and removed once dismiss empties the map; its start and stop events flip appForeground and
 * re-apply every window's visibility. Each FloatWindow handles its own dragging, double taps and
 * edge snapping by rewriting its layout params.
 */
package com.baidu.media

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.interfaces.OnFloatAnimator

/**
 * Floating windows drawn over other apps (system overlay windows), one per tag. A window is built
 * with [builder] (layout, position, drag, screen-edge snapping, when it is visible) and then found,
 * hidden, shown again or removed by its tag.
 */
class WindowManagerHelper private constructor() {

    /**
     * The lazy delegate builds the single instance on first access, so every caller shares one map
     * of windows.
     */
    companion object {
        @JvmStatic
        val instance: WindowManagerHelper by lazy { WindowManagerHelper() }

        private const val TAG = "WindowManagerHelper"
        private const val DEFAULT_TAG = "default"
    }

    /**
     * Used by runOnMain to move work that starts on another thread onto the main thread, where
     * views and the window map are touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Insertion order is kept, so dismiss() without a tag removes windows in the order they were
     * created; a tag maps to at most one window.
     */
    private val windows = LinkedHashMap<String, FloatWindow>()

    /** True while some activity of the app is started. */
    private var appForeground = true

    /**
     * Guards against adding the process observer twice; set by the first successful create and
     * cleared when dismiss leaves no window.
     */
    private var observingProcess = false

    /**
     * ProcessLifecycleOwner reports start when the first activity of the app starts and stop when
     * the last one stops, so windows react to the whole app going to the background rather than to
     * single activities.
     */
    private val processObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            appForeground = true
            windows.values.forEach { it.updateVisibility() }
        }

        override fun onStop(owner: LifecycleOwner) {
            appForeground = false
            windows.values.forEach { it.updateVisibility() }
        }
    }

    /**
     * The application context is used when available, so a window does not keep the calling
     * activity alive.
     */
    fun builder(context: Context): Builder = Builder(context.applicationContext ?: context)

    /** The root view of the window of this tag, or null when there is none. */
    fun getFloatView(tag: String): View? = windows[tag]?.container

    /** The window of this tag (a null tag is the default one), or null when there is none. */
    internal fun findViewHolder(tag: String?): FloatWindow? = windows[tag ?: DEFAULT_TAG]

    /** Hides the window of this tag until [show] is called for it. */
    fun hide(tag: String) {
        runOnMain { windows[tag]?.let { it.userHidden = true; it.updateVisibility() } }
    }

    /** Shows again a window hidden by [hide]; its show pattern still applies. */
    fun show(tag: String) {
        runOnMain { windows[tag]?.let { it.userHidden = false; it.updateVisibility() } }
    }

    /** Removes the window of this tag; without a tag, every window. */
    fun dismiss(tag: String? = null) {
        runOnMain {
            // The keys are copied first because removing from the map while iterating its live key
            // set would fail.
            val tags = if (tag == null) windows.keys.toList() else listOf(tag)
            for (t in tags) {
                windows.remove(t)?.remove()
            }
            if (windows.isEmpty() && observingProcess) {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(processObserver)
                observingProcess = false
            }
        }
    }

    private fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs at once; elsewhere it is posted, so a call such as
        // show() returns before the window exists and the result comes only through onResult.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /** Callbacks of one window, set inside [Builder.registerCallback]. */
    class Callbacks {
        internal var onResult: ((Boolean, String?, View?) -> Unit)? = null
        internal var onDrag: ((View, MotionEvent) -> Unit)? = null
        internal var onDoubleClick: ((View) -> Unit)? = null

        /** Called once after [Builder.show]: whether the window was added, its tag and its view. */
        fun setOnResult(callback: (success: Boolean, tag: String?, view: View?) -> Unit) {
            onResult = callback
        }

        /** Called while the window is dragged, and once more after it snapped to its edge. */
        fun setOnDrag(callback: (view: View, event: MotionEvent) -> Unit) {
            onDrag = callback
        }

        fun setOnDoubleClick(callback: (view: View) -> Unit) {
            onDoubleClick = callback
        }
    }

    /**
     * Defaults are the "default" tag, position 0,0, dragging on and no snapping; layoutId stays 0
     * until setLayout, and inflating 0 fails, which ends in the catch branch and onResult(false).
     */
    inner class Builder internal constructor(private val context: Context) {
        private var tag: String = DEFAULT_TAG
        private var showPattern: WindowType = WindowType.CURRENT_ACTIVITY
        private var dragEnable = true
        private var sidePattern: TooltipPlacement = TooltipPlacement.DEFAULT
        private var x = 0
        private var y = 0
        private var animator: OnFloatAnimator? = null
        private var layoutId = 0
        private var onInflate: ((View) -> Unit)? = null
        private val callbacks = Callbacks()

        fun setTag(tag: String) = apply { this.tag = tag }

        internal fun setShowPattern(pattern: WindowType) = apply { showPattern = pattern }

        fun setDragEnable(enable: Boolean) = apply { dragEnable = enable }

        fun setSidePattern(pattern: TooltipPlacement) = apply { sidePattern = pattern }

        fun setLocation(x: Int, y: Int) = apply { this.x = x; this.y = y }

        /** The enter animation of the window; null for none. */
        fun setAnimator(animator: OnFloatAnimator?) = apply { this.animator = animator }

        /** The layout of the window; [onInflate] gets its inflated view before the window is added. */
        fun setLayout(layoutId: Int, onInflate: ((View) -> Unit)? = null) = apply {
            this.layoutId = layoutId
            this.onInflate = onInflate
        }

        fun registerCallback(block: Callbacks.() -> Unit) = apply { callbacks.block() }

        fun show() {
            runOnMain { create() }
        }

        private fun create() {
            // A second window under a used tag is refused and the existing one is left untouched.
            if (windows.containsKey(tag)) {
                Log.w(TAG, "window $tag exists")
                callbacks.onResult?.invoke(false, tag, null)
                return
            }
            try {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val params = WindowManager.LayoutParams().apply {
                    // From Android O only TYPE_APPLICATION_OVERLAY may be drawn over other apps;
                    // older versions use TYPE_PHONE.
                    type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        @Suppress("DEPRECATION")
                        WindowManager.LayoutParams.TYPE_PHONE
                    }
                    format = PixelFormat.RGBA_8888
                    // With START and TOP gravity, x and y are pixel offsets from the screen's
                    // top-left corner, which the drag and snap code rely on.
                    gravity = Gravity.START or Gravity.TOP
                    // Not focusable keeps keys and the keyboard with the app underneath; not touch
                    // modal lets touches outside the window reach the windows behind it.
                    flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    x = this@Builder.x
                    y = this@Builder.y
                }
                // The content is inflated against the container only for its layout params, then
                // added by hand, and onInflate sees it before the window is on screen.
                val window = FloatWindow(context, windowManager, params, showPattern, dragEnable, sidePattern, callbacks)
                val content = LayoutInflater.from(context).inflate(layoutId, window.container, false)
                window.container.addView(content)
                onInflate?.invoke(content)
                windowManager.addView(window.container, params)
                // The window is recorded only after addView succeeded, so a failed add leaves no
                // entry for its tag.
                windows[tag] = window
                if (!observingProcess) {
                    ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
                    observingProcess = true
                }
                // Visibility is applied right away, so for example a BACKGROUND window created
                // while the app is in front starts out GONE.
                window.updateVisibility()
                // With no animator set, createEnterAnimator returns null and the window simply
                // appears.
                FloatWindowAnimator(window.container, params, windowManager, FloatConfig(floatAnimator = animator))
                    .createEnterAnimator()?.start()
                callbacks.onResult?.invoke(true, tag, window.container)
            } catch (e: Exception) {
                Log.e(TAG, "create window $tag failed", e)
                callbacks.onResult?.invoke(false, tag, null)
            }
        }
    }

    /** One added window: its root view, its layout params and its touch handling. */
    internal inner class FloatWindow(
        context: Context,
        val windowManager: WindowManager,
        private val params: WindowManager.LayoutParams,
        private val showPattern: WindowType,
        private val dragEnable: Boolean,
        private val sidePattern: TooltipPlacement,
        private val callbacks: Callbacks
    ) {
        var userHidden = false

        /** The window's layout params; after changing them call windowManager.updateViewLayout(view, layoutParams). */
        val layoutParams: WindowManager.LayoutParams get() = params

        /** The window's root view. */
        val view: View get() = container

        /**
         * Distance in pixels a finger must move before a touch counts as a drag rather than a tap.
         */
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downRawX = 0f
        private var downRawY = 0f
        /**
         * The window's position at ACTION_DOWN; drag offsets are added to these, not to the
         * current position.
         */
        private var downX = 0
        private var downY = 0
        private var dragging = false

        private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                callbacks.onDoubleClick?.invoke(container)
                return true
            }
        })

        /**
         * Touches are intercepted so that a drag started on a child view still moves the window;
         * once handleTouch returns true, the child gets a cancel and the rest of the gesture
         * arrives in onTouchEvent.
         */
        val container: FrameLayout = object : FrameLayout(context) {
            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(ev)
                return handleTouch(ev) || super.onInterceptTouchEvent(ev)
            }

            override fun onTouchEvent(event: MotionEvent): Boolean {
                // ACTION_DOWN has already passed through onInterceptTouchEvent, so feeding it
                // again here would give the detector the same down twice and break double-tap
                // detection.
                if (event.actionMasked != MotionEvent.ACTION_DOWN) gestureDetector.onTouchEvent(event)
                handleTouch(event)
                // Claiming ACTION_DOWN makes the container receive the rest of the gesture even
                // when no child consumes the touch.
                return dragging || super.onTouchEvent(event) || event.actionMasked == MotionEvent.ACTION_DOWN
            }
        }

        /** Moves the window with the finger once it moved past the touch slop; true while dragging. */
        private fun handleTouch(event: MotionEvent): Boolean {
            if (!dragEnable) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    downX = params.x
                    downY = params.y
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Raw screen coordinates are used because the window itself moves under the
                    // finger, which would shift view-local coordinates. Example: down at rawX 100
                    // with the window at x 40, slop 24; a move to rawX 130 gives dx 30, starts
                    // dragging and sets x to 70.
                    val dx = event.rawX - downRawX
                    val dy = event.rawY - downRawY
                    if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        dragging = true
                    }
                    if (dragging) {
                        params.x = downX + dx.toInt()
                        params.y = downY + dy.toInt()
                        updateLayout()
                        callbacks.onDrag?.invoke(container, event)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        // The event is copied because the system recycles the original after
                        // dispatch, while the snap animation uses it later; the copy is recycled
                        // when snapping ends or at once when there is no snap.
                        snapToSide(MotionEvent.obtain(event))
                        dragging = false
                        // Returning true on release makes the container consume it, so a child
                        // does not also treat the end of a drag as a click.
                        return true
                    }
                }
            }
            return dragging
        }

        /** With a horizontal result pattern, moves the released window to the nearer screen side. */
        private fun snapToSide(event: MotionEvent) {
            // Example: screen 1080 wide, window 200 wide gives maxX 880; with RESULT_HORIZONTAL, x
            // 300 puts the centre at 400, under 540, so the window slides to 0, while x 500 puts
            // it at 600 and it slides to 880.
            val screenWidth = container.resources.displayMetrics.widthPixels
            val maxX = (screenWidth - container.width).coerceAtLeast(0)
            val target = when (sidePattern) {
                TooltipPlacement.RESULT_LEFT -> 0
                TooltipPlacement.RESULT_RIGHT -> maxX
                TooltipPlacement.RESULT_HORIZONTAL -> if (params.x + container.width / 2 < screenWidth / 2) 0 else maxX
                else -> {
                    event.recycle()
                    return
                }
            }
            ValueAnimator.ofInt(params.x, target).apply {
                duration = 200
                addUpdateListener {
                    params.x = it.animatedValue as Int
                    updateLayout()
                }
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        callbacks.onDrag?.invoke(container, event)
                        event.recycle()
                    }
                })
                start()
            }
        }

        private fun updateLayout() {
            // The layout is only updated while the view is attached, since updateViewLayout throws
            // for a view no longer in the window manager, for example when an animation outlives
            // remove().
            if (container.isAttachedToWindow) {
                windowManager.updateViewLayout(container, params)
            }
        }

        /** Applies [hide]/[show] and the show pattern against the app's foreground state. */
        fun updateVisibility() {
            // CURRENT_ACTIVITY is treated like FOREGROUND here: both follow the process-wide
            // foreground state.
            val byPattern = when (showPattern) {
                WindowType.ALL_TIME -> true
                WindowType.BACKGROUND -> !appForeground
                WindowType.FOREGROUND, WindowType.CURRENT_ACTIVITY -> appForeground
            }
            // GONE rather than INVISIBLE, so the hidden window takes no space; the overlay window
            // itself stays added.
            container.visibility = if (byPattern && !userHidden) View.VISIBLE else View.GONE
        }

        fun remove() {
            try {
                // Failures such as removing a view that is no longer attached are logged and do
                // not reach dismiss.
                windowManager.removeView(container)
            } catch (e: Exception) {
                Log.e(TAG, "remove window failed", e)
            }
        }
    }
}
