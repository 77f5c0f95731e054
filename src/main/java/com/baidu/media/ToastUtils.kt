package com.baidu.media

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.syronix.iot.tools.ActivityUtils
import com.syronix.iot.tools.AppContext
import com.syronix.iot.tools.AppUtils
import com.syronix.iot.union.mod.logclient.LogFacade
import java.lang.ref.WeakReference

object ToastUtils{

    private val lastShownTimes = HashMap<CharSequence, Long>()
    private val defaultOffsetY = ResourceUtils2.dipToPx(75F)
    private var defaultGravity = Gravity.TOP
    private const val WHAT_SHOW_TOAST = 0x555
    private const val WHAT_DUMISS_TOAST = WHAT_SHOW_TOAST + 1
    /**
     * Held weakly so the last toast can still be cancelled without being kept alive.
     */
    private var lastToast : WeakReference<Toast>? = null

    private var lastType: Type2 = Type2.WARNING

    private val handler: Handler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message){
            when(msg.what){
                WHAT_SHOW_TOAST -> {
                    val data = msg.data
                    val gravity = data.getInt("gravity", Gravity.TOP)
                    val type = data.getSerializable("type") as Type2
                    val offsetX = data.getInt("offsetX", 0)
                    val offsetY = data.getInt("offsetY", defaultOffsetY)
                    showThrottled(msg.obj as String, msg.arg1, gravity, type, offsetX, offsetY)
                }
                WHAT_DUMISS_TOAST -> getLastToast()?.get()?.cancel()
            }
        }
    }

    private fun makeToast(msg: CharSequence, duration: Int): Toast{
        val toast = Toast.makeText(AppContext.getApp(), "", duration);
        toast.setText(msg);
        return toast
    }

    fun showToast(text: String, duration: Int = 0, gravity: Int = Gravity.TOP, type: Type2 = Type2.WARNING,
                  offsetX: Int = 0, offsetY: Int = defaultOffsetY, context: Context? = null){

        if(text.isEmpty()){
            return
        }
        // Outside debug builds a toast shows only when the caller passes a context.
        val prerequisite = AppUtils.isDebugMode() || context != null
        if(!prerequisite){
            return
        }
        // The context is not put in the message, so calls off the main thread fall back to the top
        // activity.
        if(ThreadUtils2.isMainThread()){
            showThrottled(text, duration, gravity, type, offsetX, offsetY, context)
        }else {
            lastType = type
            val message = Message.obtain()
            message.what = WHAT_SHOW_TOAST
            message.obj = text
            message.arg1 = duration
            val data = Bundle()
            data.putInt("gravity", gravity)
            data.putInt("offsetX", offsetX)
            data.putInt("offsetY", offsetY)
            data.putSerializable("type", type)
            message.data = data
            handler.sendMessage(message)
        }
    }

    private fun showThrottled(msg: String, duration: Int, gravity: Int, type: Type2,
                              offsetX: Int = 0, offsetY: Int = 0, context: Context? = null) {
            // Only the latest text keeps a timestamp, since the map is cleared before each insert.
            // The same text within 2000 ms is dropped, but alternating texts always show.
            val lastShownTime = if (lastShownTimes.containsKey(msg)) lastShownTimes[msg] ?: 0L else 0L
            if (System.currentTimeMillis() - lastShownTime < 2000) {
                return // 2s 之内已经显示过相同的消息，直接返回
            }

            // 取消上一个 toast
            lastToast?.get()?.cancel()

            val toast = createToast(msg, type, duration, context)
            toast.setGravity(gravity, offsetX, offsetY)
            toast.show()

            // 更新时间戳
            lastShownTimes.clear()
            lastShownTimes[msg] =  System.currentTimeMillis()
    }

    private fun createToast(msg: String, type: Type2, duration: Int, context: Context?): Toast {
        // Without any activity, a plain toast is used and no early dismiss is scheduled.
        val realContext = context ?: ActivityUtils.getTopActivity()
        val toast: Toast
        if (realContext != null) {
            val layout: View? = try {
                LayoutInflater.from(realContext).inflate(
                    when (type) {
                        Type2.SUCCEED -> R.layout.toast_succeed
                        Type2.ERROR -> R.layout.toast_error
                        else -> R.layout.toast_cfg
                    }, null)
            } catch (e: Exception) {
                LogFacade.logThrowable(e)
                null
            }
            toast = if (layout != null) {
                // NONE reuses the default layout with its icon hidden.
                if (type == Type2.NONE) {
                    layout.findViewById<ImageView>(R.id.icon_warn)?.visibility = View.GONE
                }
                layout.findViewById<TextView>(R.id.tv_msg).text = msg
                Toast(AppContext.getApp()).apply {
                    setView(layout)
                }
            } else {
                makeToast(msg, duration)
            }
            // Pending dismisses are dropped first so an earlier toast's timer cannot cancel this
            // one early.
            lastToast = WeakReference(toast)
            // 删除之前的消息
            handler.removeMessages(WHAT_DUMISS_TOAST)
            if (duration == Toast.LENGTH_LONG) {
                handler.sendEmptyMessageDelayed(WHAT_DUMISS_TOAST, 2000)
            }
        } else {
            toast = makeToast(msg, duration)
        }
        if (context != null) {
            // 传入 context 时通过反射修改 toast 的窗口类型
            val params = toast.findMethod("getWindowParams")?.invoke(toast) as WindowManager.LayoutParams
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        // Short text over 9 characters is promoted, e.g. 10 characters with LENGTH_SHORT becomes
        // LENGTH_LONG. The 2000 ms dismiss above checks the caller's duration, so promoted toasts
        // don't get it.
        toast.duration = if (msg.length > 9 && duration == Toast.LENGTH_SHORT) Toast.LENGTH_LONG else duration
        return toast
    }

    /**
     * No context is passed, so this shows only in debug builds.
     */
    fun showResource(resId: Int, duration: Int = 0){
        this.showToast( ResourceUtils2.getString(resId), duration)
    }

    fun getLastToast(): WeakReference<Toast>? {
        return this.lastToast
    }

    enum class Type2{
        SUCCEED,
        ERROR,
        WARNING,
        NONE;
    }

}
