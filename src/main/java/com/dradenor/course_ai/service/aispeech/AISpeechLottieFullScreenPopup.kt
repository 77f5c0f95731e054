/*
 * Shows a full-screen popup that plays a Lottie animation from assets and reports the outcome to
 * one listener. Before loading, it can rewrite text layers in the animation JSON. When the
 * animation starts, it can play a sound from assets. Construction inflates the layout, builds the
 * PopupWindow and starts the animation. show() displays the popup and arms a 5-second timeout. The
 * animator callbacks and the timeout share isAnimationPlaying and the timer Handler, and each ends
 * by calling close(). release() must come last; after it, show() only reports failure.
 */
package com.dradenor.course_ai.service.aispeech

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.dradenor.course_ai.utils.FontCacheUtil
import com.dradenor.yike.ai.teaching.AITeachingUtil
import com.dradenor.yike.mvp.aibx.AssetAudioPlayer
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * lottieRes is an asset path, folder is the Lottie image folder, and soundPath is an asset sound
 * where empty means silent. A non-zero number together with a non-empty lottieRes turns on the
 * JSON text rewrite.
 */
class AISpeechLottieFullScreenPopup(context: Context, private val lottieRes:String = "", private val folder:String = "",private val number:Int =0, val soundPath:String = "", ) {
    val TAG = "LottieFullScreenPopup"
    private var popupWindow: PopupWindow? = null

    // 使用弱引用避免内存泄漏
    private val contextRef = WeakReference(context)
    private var lottieView: LottieAnimationView? = null

    private var rootView: View? = null

    /**
     * Set only at the very end of release(). It makes close(), release() and show() no-ops
     * afterwards, and show() also reports a failure.
     */
    private var isReleased = false
    // 维护动画加载状态
    private var isAnimationPlaying = false
    private var animationStartTime: Long = 0

    // 监听动画完成的回调
    private var animationCompleteListener: ((success: Boolean, reason: String?) -> Unit)? = null

    // 超时定时器
    private var animationTimeoutHandler: Handler? = null

    // 超时时长常量（5秒）
    private companion object {
        const val ANIMATION_TIMEOUT_MS = 5000L // 5秒超时
    }
    // 动画加载
    init {
        // Runs inside the constructor, so the views exist and playback has already begun before
        // show() is called.
        initPopupWindow()
    }
    /**
     * Picks the animation source. The rewritten JSON is used only when lottieRes is non-empty,
     * number is non-zero and reading succeeded. A null read falls back to loading lottieRes
     * directly.
     */
    private fun configLottieAnimation() {
        lottieView?.apply {

            setImageAssetsFolder(folder)
            if(lottieRes.isNotEmpty() && number != 0){
                val modifiedJson = readAndModifyLottieFromAssets(lottieRes,number)
                if(modifiedJson  != null){
                    setAnimationFromJson(modifiedJson)
                }else{
                    setAnimation(lottieRes)
                }

            }else{
                setAnimation(lottieRes)
            }

            // Playback is requested here during construction and again in show().
            playAnimation()

            // 添加动画监听器
            addAnimatorListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                    this@AISpeechLottieFullScreenPopup.isAnimationPlaying = true
                    animationStartTime = System.currentTimeMillis()

                    AITeachingUtil.L.d(TAG, "动画开始播放")
                    // The sound is skipped if soundPath is empty. It is also skipped when the weak
                    // context has been cleared, because the callback then returns early.
                    if (soundPath.isNotEmpty() ) {
                        AITeachingUtil.L.d(TAG, "播放音效 $soundPath")
                        // 播放音效
                        AssetAudioPlayer.play(contextRef.get()?:return, soundPath,onPrepared =  {
                            AITeachingUtil.L.i(TAG, "音效播放成功 $soundPath")

                        }, onError = { e ->
                            AITeachingUtil.L.e(TAG, "音效播放失败 e$e")

                        })

                    }

                }

                // Normal finish: the pending timeout is removed first so it cannot report a
                // second, failing result. Then the listener gets (true, null) and the popup
                // closes.
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    this@AISpeechLottieFullScreenPopup.isAnimationPlaying = false
                    stopAnimationTimer() // 停止定时器

                    AITeachingUtil.L.d(TAG, "动画正常播放完成")
                    // 回调正常完成
                    animationCompleteListener?.invoke(true, null)

                    // 动画结束后关闭弹窗
                    close()
                }

                // release() removes all animator listeners before cancelling, so a release never
                // reaches this branch.
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    this@AISpeechLottieFullScreenPopup.isAnimationPlaying = false
                    stopAnimationTimer() // 停止定时器
                    AITeachingUtil.L.w(TAG, "动画被取消")
                    // 回调取消

                    animationCompleteListener?.invoke(false, "动画被取消")

                    close()
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                }
            })
        }
    }
    /**
     * Lottie asks the delegate for a Typeface per font family. Only "Poetsen One" maps to a
     * bundled file. Every other family, a null load or an exception yields Typeface.DEFAULT.
     */
    private fun initFontAssetDelegate() {
        contextRef.get() ?: return

        fontDelegate = object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface {
                try {
                    when (fontFamily) {
                        "Poetsen One" -> {
                            // 从本地资源加载字体
                            return FontCacheUtil.loadFontFromPath("fonts/poetsen_one.ttf") ?: Typeface.DEFAULT
                        }
                        else -> {
                            // 默认字体
                            return Typeface.DEFAULT
                        }
                    }
                } catch (e: Exception) {
                    AITeachingUtil.L.e(TAG, "加载字体失败: ${e.message}")
                    return Typeface.DEFAULT
                }
            }
        }
    }
    /**
     * Property initializers and init blocks run in declaration order. This assignment therefore
     * runs after init and leaves the field null after construction. The view keeps the delegate it
     * was already given.
     */
    private var fontDelegate: FontAssetDelegate? = null

    /**
     * 初始化 PopupWindow
     */
    private fun initPopupWindow() {
        // If the context is already gone, nothing is built. show() then displays nothing, yet it
        // still arms the timeout.
        val context = contextRef.get() ?: return
        // 加载布局
        rootView = LayoutInflater.from(context).inflate(R.layout.service_pop_lottie_full_screen, null, false)
        lottieView = rootView?.findViewById(R.id.lottie_animation)
        initFontAssetDelegate()
        // 设置字体代理
        lottieView?.setFontAssetDelegate(fontDelegate)


        // 创建 PopupWindow
        popupWindow = PopupWindow(
            rootView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        ).apply {

            // 设置半透明背景
            setBackgroundDrawable(
                ColorDrawable(Color.argb(128, 0, 0, 0))
            )

            // 点击外部不可取消
            setOutsideTouchable(false)
            // The constructor argument above passed true. This later assignment wins, so the
            // window is not focusable.
            isFocusable = false
            // 关闭窗口动画
            animationStyle = 0


        }
        // Must run after lottieView is found above, since the whole configuration is applied
        // through it.
        configLottieAnimation()

    }
    /**
     * Walks assets, then the entry with id comp_0, then its layers. For layers named shuzi1,
     * shuzi2 or shuzi3 it sets t.d.k[0].s.t to targetNumber. For example, number 7 writes 7 into
     * each matching field that already has a t key. A missing step returns the input unchanged.
     */
    private fun modifyLottieJson(jsonString: String, targetNumber: Int): String {

        try {
            // 第一步：将字符串转换为 JSONObject
            val jsonObject = JSONObject(jsonString)

            // 第二步：查找 assets 数组
            if (!jsonObject.has("assets")) {
                AITeachingUtil.L.w(TAG, "JSON中没有找到assets字段")
                return jsonString
            }

            val assetsArray = jsonObject.getJSONArray("assets")
            var comp0Item: JSONObject? = null

            // 遍历 assets 数组，查找 id 为 "comp_0" 的项
            for (i in 0 until assetsArray.length()) {
                val item = assetsArray.getJSONObject(i)
                // Only the first comp_0 entry is edited; any later duplicate is ignored.
                if (item.has("id") && item.getString("id") == "comp_0") {
                    comp0Item = item
                    break
                }
            }

            if (comp0Item == null) {
                AITeachingUtil.L.w(TAG, "没有找到id为comp_0的项")
                return jsonString
            }

            // 第三步：查找 layers 数组
            if (!comp0Item.has("layers")) {
                AITeachingUtil.L.w(TAG, "comp_0中没有找到layers字段")
                return jsonString
            }

            val layersArray = comp0Item.getJSONArray("layers")

            // 遍历 layers 数组，查找指定的 nm 项
            for (i in 0 until layersArray.length()) {
                val layerItem = layersArray.getJSONObject(i)

                // Layers without a name are skipped. A wrongly typed value makes a getJSON* call
                // throw. The catch below then returns the original string, dropping edits already
                // made to other layers.
                if (!layerItem.has("nm")) continue

                val nmValue = layerItem.getString("nm")

                // 匹配三个特定的 nm 值：shuzi1, shuzi2, shuzi3
                if (nmValue in listOf("shuzi1", "shuzi2", "shuzi3")) {
                    // 第四步：找到 t -> d -> k[0] -> s 对象
                    if (layerItem.has("t")) {
                        val tObject = layerItem.getJSONObject("t")

                        if (tObject.has("d")) {
                            val dObject = tObject.getJSONObject("d")

                            if (dObject.has("k")) {
                                val kArray = dObject.getJSONArray("k")

                                // Only the first keyframe is changed; later keyframes keep their
                                // text.
                                if (kArray.length() > 0) {
                                    val k0Object = kArray.getJSONObject(0)

                                    if (k0Object.has("s")) {
                                        val sObject = k0Object.getJSONObject("s")

                                        // 第五步：找到 t 属性并直接修改
                                        if (sObject.has("t")) {
                                            sObject.put("t", targetNumber)
                                            AITeachingUtil.L.d(TAG, "成功修改${nmValue}的文本值为: $targetNumber")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 第六步：返回修改后的字符串
            return jsonObject.toString()

        } catch (e: Exception) {
            AITeachingUtil.L.e(TAG, "修改Lottie JSON失败: ${e.message}")
            return jsonString
        }
    }

    /**
     * Returns null when the context is gone or the asset cannot be read; the caller then loads
     * lottieRes unchanged. Otherwise it returns modifyLottieJson's result, which is never null.
     */
    private fun readAndModifyLottieFromAssets( fileName: String,targetNumber: Int): String? {
        val context = contextRef.get() ?: return null
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null
        var modifiedJson: String? = null
        try {
            inputStream = context.assets.open(fileName)
            reader = BufferedReader(InputStreamReader(inputStream))
            val jsonString = StringBuilder()
            var line: String?

            // 逐行读取文件内容
            while (reader.readLine().also { line = it } != null) {
                // readLine strips line terminators, so the lines are joined with no separator.
                // That is harmless for JSON whitespace between tokens.
                jsonString.append(line)
            }

            val jsonStr = jsonString.toString()

            // 调用修改方法
            modifiedJson = modifyLottieJson(jsonStr,targetNumber)
        } catch (e: Exception) {
            AITeachingUtil.L.e(TAG, "读取assets文件失败: ${e.message}")
        } finally {
            // 关闭流，失败只记录日志
            try {
                reader?.close()
                inputStream?.close()
            } catch (e: IOException) {
                AITeachingUtil.L.e(TAG, "关闭流失败: ${e.message}")
            }
        }
        return modifiedJson
    }

    /**
     * isShowBg replaces the root view's background with a drawable resource. The popup is centred
     * on the anchor's window.
     */
    fun show(anchorView: View,isShowBg:Boolean){
        // 检查 PopupWindow 是否已释放
        if (isReleased) {
            AITeachingUtil.L.e(TAG, "PopupWindow 已释放，无法再次显示")
            animationCompleteListener?.invoke(false, "PopupWindow已释放")
            return
        }
        if (isShowBg){
            rootView?.setBackgroundResource(R.drawable.service_bg_mark_alive)
        }


        popupWindow?.showAtLocation(anchorView, Gravity.CENTER, 0, 0)
        // The timer is armed before playback is requested, so the 5 seconds also cover a late
        // start.
        startAnimationTimer() // 启动超时定时器
        lottieView?.playAnimation()
    }



    /**
     * 关闭弹窗
     */
    fun close() {
        // Leaves the popup and listener in place, so show() can be called again after a normal
        // close.
        if (isReleased) return
        lottieView?.clearAnimation()

        popupWindow?.takeIf {
            it.isShowing }?.dismiss()
    }

    /**
     * 释放资源
     */
    fun release() {
        // Order matters here. Listeners are removed before cancelAnimation so no cancel callback
        // fires. The timer stops so no timeout reaches a released object. References are dropped
        // last.
        if (isReleased) return

        // 先关闭弹窗
        close()

        stopAnimationTimer()

        // 释放 Lottie 资源
        lottieView?.apply {
            removeAllAnimatorListeners()
            cancelAnimation()
            clearAnimation()
        }

        // 释放 PopupWindow
        popupWindow?.apply {
            setOnDismissListener(null)
            dismiss()
        }

        // 释放引用
        popupWindow = null
        lottieView = null
        rootView = null
        contextRef.clear()
        animationCompleteListener = null

        isReleased = true
    }

    /**
     * 设置动画完成监听
     */
    fun setAnimationCompleteListener(listener: (success: Boolean, reason: String?) -> Unit) {
        // Replaces any earlier listener; only one receives results.
        animationCompleteListener = listener
    }

    /**
     * 启动超时定时器
     */
    private fun startAnimationTimer() {
        // Clearing the old timer first keeps at most one pending timeout when show() is called
        // repeatedly.
        stopAnimationTimer() // 先停止之前的定时器
        animationTimeoutHandler = Handler(Looper.getMainLooper())

        animationTimeoutHandler?.postDelayed({
            // Example: show() at t=0, the start fires, but the end has not arrived by t=5000. The
            // listener then gets (false, timeout) and the popup closes. If onAnimationEnd came
            // first, stopAnimationTimer already removed this runnable.
            if (isAnimationPlaying) {
                // 5秒后仍未播放完成，视为失败

                isAnimationPlaying = false
                AITeachingUtil.L.e(TAG, "动画播放超时(5秒)")
                animationCompleteListener?.invoke(false, "动画播放超时")
                close() // 停止动画并关闭
            }
        }, ANIMATION_TIMEOUT_MS)
    }

    /**
     * 停止超时定时器
     */
    private fun stopAnimationTimer() {
        // A null token removes every pending callback and message on this handler, which covers
        // the timeout runnable.
        animationTimeoutHandler?.removeCallbacksAndMessages(null)
        animationTimeoutHandler = null
    }
}
