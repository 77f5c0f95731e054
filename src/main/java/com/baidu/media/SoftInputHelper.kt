package com.baidu.media

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 悬浮窗中 EditText 的软键盘控制工具：
 * 先移除 FLAG_NOT_FOCUSABLE 使窗口可获取焦点，再延迟弹出键盘。
 */
object SoftInputHelper {

    /**
     * 将窗口恢复为不可获取焦点（FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL）。
     * @param tag 视图标识
     * @return 找不到视图时返回 null
     */
    @JvmStatic
    fun makeWindowNotFocusable(tag: String?): Unit? {
        // 查找视图容器
        val viewHolder = WindowManagerHelper.instance.findViewHolder(tag)
        // When no holder is registered for tag, nothing changes and null is returned.
        return viewHolder?.let {
            it.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

            // 更新 window 布局参数
            it.windowManager.updateViewLayout(it.view, it.layoutParams)
        }
    }

    private fun showKeyboard(editText: EditText) {
        // 主动弹出软键盘
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(editText, 0)
    }

    /**
     * 当 EditText 需要输入时，调用此方法：移除 FLAG_NOT_FOCUSABLE 并弹出键盘。
     *
     * @param editText 指定输入框
     * @param tag 视图标识
     */
    @JvmStatic
    fun focusAndShowKeyboard(editText: EditText, tag: String?) {
        // 查找视图容器
        val holder = WindowManagerHelper.instance.findViewHolder(tag)
        holder?.let {
            // 仅保留 FLAG_NOT_TOUCH_MODAL，使窗口可获取焦点
            it.layoutParams.let { lp ->
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

                // 更新 window 布局参数
                it.windowManager.updateViewLayout(it.view, it.layoutParams)
            }
        }

        // 延迟 100ms 弹出键盘
        Handler(Looper.getMainLooper()).postDelayed(
            { showKeyboard(editText) }, 100
        )
    }

    /**
     * 绑定到 EditText 的触摸事件，按下时使窗口可获取焦点并弹出键盘。
     *
     * @param editText 指定输入框
     * @param tag 视图标识
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindFocusOnTouch(editText: EditText, tag: String?) {
        // Each call replaces any earlier touch listener on this EditText.
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                focusAndShowKeyboard(editText, tag)
            }

            // Returning false leaves the event unconsumed, so the EditText still handles the touch
            // itself.
            false
        }
    }
}
