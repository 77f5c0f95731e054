/*
 * Hosts an activity's content either directly or inside a SwipeBackLayout, so that a horizontal
 * drag from a screen edge can trigger back navigation. The content comes from the ViewBinding
 * factory given to the constructor or, without one, from the layout resource. Each setContentView
 * overload checks isSwipeBackEnabled at call time. If it is true, the content is placed in a new
 * SwipeBackLayout together with a callback that calls onBackPressed, and that layout becomes the
 * window content. onCreate swaps the AppCompat delegate's view inflater by reflection. On Android
 * 8.0 and 8.1, orientation requests are ignored for translucent or floating windows.
 */
package com.syronix.iot.pad.fundamental.swipeback

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.baidu.media.ReflectUtils
import com.baidu.media.SwipeCallback
import com.syronix.iot.pad.fundamental.inflater.PadCustomViewInflater

/**
 * When inflater is non-null it wins over any layoutResID, and only then is viewBinding assigned;
 * reading viewBinding without it throws UninitializedPropertyAccessException.
 */
open class BaseSwipeBackActivity<T : ViewBinding>(private val inflater: ((LayoutInflater) -> T)? = null) :
    AppCompatActivity() {

    /**
     * Stays null unless isSwipeBackEnabled returned true during a setContentView call; null
     * selects the plain content path.
     */
    private var swipeBackLayout: SwipeBackLayout? = null

    lateinit var viewBinding: T

    /**
     * SwipeBackLayout calls this when a released edge swipe passes its canBack check, sending the
     * gesture into the normal back handling.
     */
    private val swipeCallback = object : SwipeCallback {
        override fun onSwipeBack() {
            onBackPressed()
        }
    }

    private fun initSwipeBackLayout() {
        swipeBackLayout = SwipeBackLayout(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 通过反射替换 AppCompat delegate 的 view inflater
        ReflectUtils.setFieldValue(delegate, "mAppCompatViewInflater", PadCustomViewInflater())
    }

    /**
     * Defaults to false; subclasses opt in by overriding, and the value is read on each
     * setContentView call.
     */
    open fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun setContentView(layoutResID: Int) {
        if (isSwipeBackEnabled()) {
            initSwipeBackLayout()
        }
        // The view is built before the wrapping decision, so both paths receive the same view.
        val contentView = inflateContentView(layoutResID)
        swipeBackLayout?.let {
            it.replaceContentView(contentView, swipeCallBack = swipeCallback)
            // The window content becomes the wrapper, which holds the inflated view as its child.
            super.setContentView(it)
        } ?: kotlin.run {
            super.setContentView(contentView)
        }
    }

    override fun setContentView(view: View) {
        if (isSwipeBackEnabled()) {
            initSwipeBackLayout()
        }
        swipeBackLayout?.let {
            it.replaceContentView(view, swipeCallBack = swipeCallback)
            super.setContentView(it)
        } ?: kotlin.run {
            super.setContentView(view)
        }
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        if (isSwipeBackEnabled()) {
            initSwipeBackLayout()
        }
        swipeBackLayout?.let {
            it.replaceContentView(view, params, swipeCallback)
            // The same params are used for the content inside the wrapper and for the wrapper in
            // the window.
            super.setContentView(it, params)
        } ?: kotlin.run {
            super.setContentView(view, params)
        }
    }

    /**
     * layoutResID is ignored when a binding factory exists.
     */
    private fun inflateContentView(@LayoutRes layoutResID: Int): View {
        inflater?.let {
            viewBinding = it.invoke(layoutInflater)
            return viewBinding.root
        } ?: kotlin.run {
            return LayoutInflater.from(this).inflate(layoutResID, null)
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Android 8.0/8.1 上透明或浮动的 Activity 不设置方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
        ) {
            if (isTranslucentOrFloating()) {
                return
            }
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * 通过反射调用 ActivityInfo.isTranslucentOrFloating 判断当前窗口是否透明或浮动
     */
    @SuppressLint("SoonBlockedPrivateApi")
    private fun isTranslucentOrFloating(): Boolean {
        // Starts false, so any reflection failure below lets the orientation request go through.
        var isTranslucentOrFloating = false
        try {
            // Reads the platform's internal Window styleable array so the theme's window
            // attributes can be resolved against this activity.
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
                .getDeclaredField("Window")
            styleableRes.isAccessible = true
            val windowStyle: IntArray = styleableRes.get(null) as IntArray
            val typedArray: TypedArray = obtainStyledAttributes(windowStyle)
            try {
                // The method is static, which is why invoke receives null as its receiver.
                val m = ActivityInfo::class.java.getDeclaredMethod(
                    "isTranslucentOrFloating",
                    TypedArray::class.java
                )
                m.isAccessible = true
                isTranslucentOrFloating = m.invoke(null, typedArray) as Boolean
            } finally {
                // Recycled in finally so the TypedArray is released even if the lookup or the
                // invoke throws.
                typedArray.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }
}
