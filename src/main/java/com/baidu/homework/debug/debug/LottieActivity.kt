/*
 * Plays a Lottie animation from a typed URL at a user-chosen size, caching the file under a name
 * derived from the URL's MD5. It also shows live memory, CPU and frame-rate figures so the cost of
 * the animation can be read off the screen. The load button works only after a valid size is
 * applied. Loading then either reuses the cached file or downloads it in the background, takes a
 * delayed baseline PSS reading, and finally parses and plays the file. A HandlerThread samples PSS
 * and CPU once a second and posts text updates to the UI thread, sharing initialMemMb and peakMb
 * with the UI code. Every method first calls PatchProxy.proxy and, when the result reports
 * isSupported, returns that result instead of running its own body.
 */
package com.baidu.homework.debug.debug

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Debug
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.RenderMode
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welralix.lottie.LottieAnimationView
import com.welralix.lottie.LottieDrawable

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.zip.ZipInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Most state here is written on the UI thread; peakMb is the exception, updated from the monitor
 * thread, which also reads initialMemMb.
 */
class LottieActivity : AppCompatActivity() {

    companion object {
        /**
         * Static field passed to every PatchProxy.proxy call made from the companion; it starts as
         * null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * When the proxy result is not supported, an explicit Intent targeting this activity is
         * built from the given context.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            val patchRet =
                PatchProxy.proxy(
                    arrayOf<Any>(context),
                    this,
                    changeQuickRedirect,
                    false,
                    10118,
                    arrayOf<Class<*>>(Context::class.java),
                    Intent::class.java
                )
            return if (patchRet.isSupported) {
                patchRet.result as Intent
            } else {
                Intent(context, LottieActivity::class.java)
            }
        }
    }

    private lateinit var lottieView: LottieAnimationView
    /**
     * Nullable, but assigned in onCreate before its single force-unwrapped use when the monitor is
     * set up.
     */
    private var memText: TextView? = null
    private lateinit var urlEditText: EditText
    private lateinit var etWidth: EditText
    private lateinit var etHeight: EditText
    private lateinit var btnApply: Button

    /**
     * Gate for the load button: it becomes true only after valid width and height are applied and
     * is never reset.
     */
    private var isSizeApplied: Boolean = false
    private lateinit var gapMemText: TextView
    private lateinit var button1: Button
    private lateinit var initmemText: TextView
    private lateinit var peakMemText: TextView
    lateinit var cpuText: TextView
    private lateinit var fpsText: TextView
    private lateinit var cbHardwareAcceleration: CheckBox

    /**
     * Baseline PSS in MB. 0.0 means not yet measured, which the monitor shows by colouring the gap
     * text blue. Each load measures it again through showInitialMemory.
     */
    var initialMemMb = 0.0
    /**
     * Highest PSS in MB seen by the monitor; it is only ever raised, never lowered.
     */
    var peakMb = 0.0

    /**
     * Start/stop pair produced by setupPssMemoryMonitor in onCreate; the lifecycle methods call
     * them with safe calls because they are null before that.
     */
    private var startMonitor: (() -> Unit)? = null
    private var stopMonitor: (() -> Unit)? = null
    /**
     * Stops showLottieFps from adding a second listener, since both onCreate and onResume call it.
     */
    private var fpsListenerAdded = false

    /**
     * Previous process CPU time and wall-clock readings, kept between calls so each CPU sample
     * covers the interval since the last one; both start at 0.
     */
    private var lastCpuTime: Long = 0
    private var lastWallTime: Long = 0
    /**
     * Scratch values for the current sample, kept as fields rather than locals.
     */
    private var nowCpu: Long = 0
    private var nowWall: Long = 0
    private var cpuDiff = 0L
    private var wallDiff = 0L

    private var cores = 0
    /**
     * Returns process CPU use since the previous call as a percentage of all cores. Example: 500
     * ms of CPU over 1000 ms of wall time on 4 cores gives 500/1000*100/4 = 12.5. The first call
     * measures against zero readings, so its interval is not one tick long. A zero or negative
     * wall interval yields 0.0.
     */
    private fun getAppCpuPercent(): Double {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            10097,
            arrayOf<Class<*>>(),
            Double::class.javaPrimitiveType
        )
        return if (patchRet.isSupported) {
            patchRet.result as Double
        } else {
            cores = Runtime.getRuntime().availableProcessors()
            nowCpu = android.os.Process.getElapsedCpuTime()
            nowWall = SystemClock.elapsedRealtime()
            cpuDiff = nowCpu - lastCpuTime
            wallDiff = nowWall - lastWallTime
            lastCpuTime = nowCpu
            lastWallTime = nowWall
            if (wallDiff > 0) ((cpuDiff.toDouble() / wallDiff.toDouble()) * 100) / cores else 0.0
        }
    }

    /**
     * Builds a one-second sampling loop on its own HandlerThread and returns closures that start
     * and stop it. The thread starts here, so it exists from onCreate even before start is called.
     * Each tick reads total PSS into one reused Debug.MemoryInfo, raises peakMb, samples CPU and
     * computes the gap from the baseline. It then hands the formatted strings to the UI thread.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setupPssMemoryMonitor(memText: TextView): Pair<() -> Unit, () -> Unit> {
        val patchRet =
            PatchProxy.proxy(
                arrayOf<Any>(memText),
                this,
                changeQuickRedirect,
                false,
                10096,
                arrayOf<Class<*>>(TextView::class.java),
                Pair::class.java
            )
        if (patchRet.isSupported) {
            return patchRet.result as Pair<() -> Unit, () -> Unit>
        } else {
            val thread = HandlerThread("MemoryMonitorThread").apply { start() }
            val handler = Handler(thread.looper)

            var usedMb = 0.0
            val pssMemoryInfo = Debug.MemoryInfo()
            var cpuUsage = 0.0
            var gapInitmem = 0.0
            // These builders are cleared and refilled on every tick rather than recreated.
            val sb = StringBuilder(64)
            val peaksb = StringBuilder(64)
            val cpusb = StringBuilder(64)
            val gapMemsb = StringBuilder(64)
            // CPU below 20 percent shows green, otherwise red. A memory gap below 30 MB shows
            // green, otherwise red.
            val cpuThreshold = 20.0  // 可根据需要调整阈值
            val memThreshold = 30.0

            val task = object : Runnable {
                override fun run() {
                    // 内存计算
                    Debug.getMemoryInfo(pssMemoryInfo)
                    // totalPss is reported in KB, so dividing by 1024.0 gives MB; for example,
                    // 153600 KB becomes 150.0.
                    usedMb = pssMemoryInfo.totalPss / 1024.0
                    if (peakMb < usedMb) {

                        peakMb = usedMb

                    }
                    // CPU计算
                    cpuUsage = getAppCpuPercent()
                    // 增量计算
                    gapInitmem = usedMb - initialMemMb

                    // TextViews are updated only inside this block on the main thread, while
                    // sampling stays on the monitor thread. The block reads the shared vars when
                    // it runs, not when it was posted.
                    runOnUiThread {
                        sb.clear().apply {
                            append("实时内存: ")
                            append(String.format("%.1f", usedMb))
                            append(" MB")
                        }
                        peaksb.clear().apply {
                            append("内存峰值: ")
                            append(String.format("%.1f", peakMb))
                            append(" MB")
                        }
                        cpusb.clear().apply {
                            append("CPU: ")
                            append(String.format("%.1f", cpuUsage))
                            append("%")
                        }
                        gapMemsb.clear().apply {
                            append("内存: ")
                            append(String.format("%.1f", gapInitmem))
                            append(" MB")
                        }
                        peakMemText.text = peaksb
                        memText.text = sb
                        cpuText.text = cpusb
                        if (cpuUsage < cpuThreshold) {
                            cpuText.setTextColor(Color.GREEN)
                        } else {
                            cpuText.setTextColor(Color.RED)
                        }
                        gapMemText.text = gapMemsb
                        // Blue marks that no baseline exists yet. Example: with a baseline of
                        // 120.0 MB and 135.5 MB in use, the gap of 15.5 is under 30 and shows
                        // green.
                        if (initialMemMb == 0.0) {
                            gapMemText.setTextColor(Color.BLUE)
                        } else if (gapInitmem < memThreshold) {
                            gapMemText.setTextColor(Color.GREEN)
                        } else {
                            gapMemText.setTextColor(Color.RED)
                        }
                    }
                    // Re-posting at the end keeps the loop going, with each one-second delay
                    // counted from the end of this tick's work.
                    handler.postDelayed(this, 1000)
                }
            }

            // Any pending tick is removed first, so repeated starts, such as onCreate followed by
            // onResume, still leave only one chain of ticks.
            val start: () -> Unit = { handler.removeCallbacks(task); handler.post(task) }
            // removeCallbacks drops the pending re-post so the tick chain ends, and once the
            // activity is destroyed quitSafely also ends the monitor thread's looper.
            val stop: () -> Unit = {
                handler.removeCallbacks(task)
                if (isDestroyed) thread.quitSafely()
            }
            // 返回Pair(启动函数, 停止函数)
            return Pair(start, stop)
        }
    }

    /**
     * Converts dp to pixels with the display density, rounding half up by adding 0.5 before
     * truncating. At density 2.75, 100 dp gives 275.5 and thus 275, and 3 dp gives 8.75 and thus
     * 8.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val patchRet =
            PatchProxy.proxy(
                arrayOf<Any>(context, dp),
                this,
                changeQuickRedirect,
                false,
                10099,
                arrayOf<Class<*>>(
                    Context::class.java,
                    Int::class.javaPrimitiveType!!
                ),
                Int::class.javaPrimitiveType
            )
        return if (patchRet.isSupported) {
            patchRet.result as Int
        } else {
            val density = context.resources.displayMetrics.density
            (dp * density + 0.5f).toInt()
        }
    }

    /**
     * Takes the baseline on a main-thread lifecycle coroutine, then runs onMeasured, which loads
     * the animation, so the baseline is read before the new composition exists. It waits 2 s,
     * requests GC and finalization, waits 1 s more, then reads total PSS. If the lifecycle ends
     * first, the coroutine is cancelled and onMeasured never runs.
     */
    private fun showInitialMemory(onMeasured: () -> Unit) {
        val patchRet =
            PatchProxy.proxy(
                arrayOf(onMeasured as Any),
                this,
                changeQuickRedirect,
                false,
                10100,
                arrayOf<Class<*>>(Function0::class.java),
                Void::class.javaPrimitiveType
            )
        if (patchRet.isSupported) {
            return
        } else {
            lifecycleScope.launch {
                delay(2000)
                Runtime.getRuntime().gc()
                System.runFinalization()
                delay(1000)
                val pssMemoryInfo = Debug.MemoryInfo()
                Debug.getMemoryInfo(pssMemoryInfo)
                initialMemMb = pssMemoryInfo.totalPss / 1024.0
                initmemText.text = String.format("初始内存: %.1f MB", initialMemMb)
                onMeasured()
            }
        }
    }

    /**
     * Adds one update listener that counts animation frames. Once at least 100 ms has passed, it
     * writes frames per second to fpsText and restarts the count. Example: 6 updates in 100 ms
     * give 6*1000/100 = 60, truncated to an int.
     */
    private fun showLottieFps() {
        val patchRet =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                10098,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            )
        if (patchRet.isSupported) {
            return
        } else {
            if (fpsListenerAdded) return
            fpsListenerAdded = true
            // 1. 定义变量记录时间与帧
            var lastTime = System.currentTimeMillis()
            var frameCount = 0

            // 2. 添加动画帧监听
            lottieView.addAnimatorUpdateListener { _ ->
                frameCount++
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastTime >= 100) { // 约每100ms输出一次
                    val fps = (frameCount * 1000.0 / (currentTime - lastTime)).toInt()
                    fpsText.text = "FPS: $fps"
                    // 重置计数
                    frameCount = 0
                    lastTime = currentTime
                }
            }
        }
    }

    /**
     * Parses the file synchronously on the calling thread, choosing zip or JSON from the file's
     * leading bytes rather than its .json name. It then toggles playback: a press while the
     * animation runs stops and hides it instead of loading. Otherwise the new composition is set,
     * looped indefinitely and shown. A null composition leads to a failure toast, and exceptions
     * from opening or parsing are caught and shown with their message.
     */
    private fun loadLottieFromFile(file: File) {
        val patchRet =
            PatchProxy.proxy(
                arrayOf<Any>(file),
                this,
                changeQuickRedirect,
                false,
                10105,
                arrayOf<Class<*>>(File::class.java),
                Void::class.javaPrimitiveType
            )
        if (patchRet.isSupported) {
            return
        } else {
            try {
                val result = if (isZipFile(file)) {
                    // 支持压缩包 Lottie
                    LottieCompositionFactory.fromZipStreamSync(
                        ZipInputStream(FileInputStream(file)),
                        file.name
                    )
                } else {
                    // 支持普通 JSON Lottie
                    LottieCompositionFactory.fromJsonInputStreamSync(
                        FileInputStream(file),
                        file.name
                    )
                }
                val composition = result.value
                if (composition != null) {
                    if (lottieView.isAnimating) {
                        lottieView.cancelAnimation() // 暂停播放
                        lottieView.visibility = View.GONE
                        Toast.makeText(this, "暂停播放，再次点击播放", Toast.LENGTH_SHORT).show()
                    } else {
                        lottieView.setComposition(composition)
                        lottieView.playAnimation()
                        lottieView.repeatCount = LottieDrawable.INFINITE
                        lottieView.visibility = View.VISIBLE
                    }
                    // 输出动画尺寸和时长
                    val bounds = composition.bounds
                    val duration = composition.duration
                    Log.d("DebugLottie", "动画尺寸: $bounds, 时长: $duration")
                } else {
                    Toast.makeText(this, "Lottie 加载失败", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, "Lottie 加载失调用失败: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Forces landscape before super.onCreate and binds the views. The load button stays disabled
     * and half transparent until a size is applied. It then wires the three controls and starts
     * the monitor and FPS listener. onResume calls both again, and the start closure and
     * fpsListenerAdded keep that from doubling them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val patchRet =
            PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                10095,
                arrayOf<Class<*>>(Bundle::class.java),
                Void::class.javaPrimitiveType
            )
        if (patchRet.isSupported) {
            return
        } else {
            // 设置横屏显示
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_lottie)

            lottieView = findViewById(R.id.lottie_animation_view)
            memText = findViewById(R.id.memtext)
            urlEditText = findViewById(R.id.et_lottie_url)
            etWidth = findViewById(R.id.et_width)
            etHeight = findViewById(R.id.et_height)
            btnApply = findViewById(R.id.btn_apply_size)
            gapMemText = findViewById(R.id.tv_mem_gap)
            button1 = findViewById(R.id.btn_load)
            button1.isEnabled = false
            button1.alpha = 0.5f // 半透明
            initmemText = findViewById(R.id.tv_initial_mem)
            peakMemText = findViewById(R.id.tv_mem_peak)
            cpuText = findViewById(R.id.tv_cpu)
            initmemText.text = "初始内存: 待获取"
            fpsText = findViewById(R.id.tv_fps)
            cbHardwareAcceleration = findViewById(R.id.cb_hardware_acceleration)

            // 设置内存监控并获取控制函数
            val (start, stop) = setupPssMemoryMonitor(memText!!)
            startMonitor = start
            stopMonitor = stop

            // 渲染并播放Lottie
            button1.setOnClickListener {
                // The size gate is checked here as well as through isEnabled.
                if (!isSizeApplied) {
                    Toast.makeText(this, "请先设置动画尺寸", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val url = urlEditText.text.toString().trim()
                if (url.isNotEmpty()) {
                    Log.d("LottieActivity", "url: $url")
                    loadlottieformurl(url)
                } else {
                    Toast.makeText(this, "请输入有效的url", Toast.LENGTH_SHORT).show()
                }
            }

            // 1. 设置宽高
            btnApply.setOnClickListener {
                // toIntOrNull yields null for empty or non-numeric text. Together with the sign
                // check, this rejects an empty field or "0" before any layout change.
                val wDp = etWidth.text.toString().toIntOrNull()
                val hDp = etHeight.text.toString().toIntOrNull()
                if (wDp == null || hDp == null || wDp <= 0 || hDp <= 0) {
                    Toast.makeText(this, "请输入有效的 dp 数值", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val widthPx = dpToPx(this, wDp)
                val heightPx = dpToPx(this, hDp)

                // Assigning layoutParams back makes the view lay itself out again at the new pixel
                // size.
                val params = lottieView.layoutParams
                params.width = widthPx
                params.height = heightPx
                lottieView.layoutParams = params

                isSizeApplied = true
                button1.isEnabled = true
                button1.alpha = 1.0f
                // 播放动画
                if (!lottieView.isAnimating) {
                    lottieView.playAnimation()
                }
            }

            // 2.开启和关闭硬件加速
            cbHardwareAcceleration.setOnCheckedChangeListener { _, isChecked ->
                lottieView.renderMode = if (isChecked) RenderMode.HARDWARE else RenderMode.SOFTWARE
                Toast.makeText(
                    this,
                    if (isChecked) "已启用硬件加速" else "已禁用硬件加速",
                    Toast.LENGTH_SHORT
                ).show()
            }
            startMonitor?.invoke()
            showLottieFps()
        }
    }

    /**
     * Puts the cache file in the app-specific Downloads directory on external storage. When
     * getExternalFilesDir returns null, for example because that storage is unavailable, it uses
     * internal filesDir. Only a File path is built; nothing is created on disk.
     */
    private fun getSaveFileWithPermissionCheck(cacheFileName: String): File {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any>(cacheFileName),
            this,
            changeQuickRedirect,
            false,
            10102,
            arrayOf<Class<*>>(String::class.java),
            File::class.java
        )
        return if (patchRet.isSupported) {
            patchRet.result as File
        } else {
            val externalDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (externalDir != null) {
                File(externalDir, cacheFileName)
            } else {
                // fallback到内部存储
                File(filesDir, cacheFileName)
            }
        }
    }

    // url的文件名转为32位的json
    fun urlToFileName(url: String): String {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any>(url),
            this,
            changeQuickRedirect,
            false,
            10103,
            arrayOf<Class<*>>(String::class.java),
            String::class.java
        )
        return if (patchRet.isSupported) {
            patchRet.result as String
        } else {
            // MD5 turns the URL's UTF-8 bytes into 16 bytes, written as 32 lowercase hex digits
            // plus .json. The same URL always maps to the same name, which is what lets
            // loadlottieformurl find a cached copy. The name ends in .json even when the
            // downloaded content is a zip.
            val mdAlgorithm = MessageDigest.getInstance("MD5")
            val bytes = mdAlgorithm.digest(url.toByteArray())
            val sb = StringBuilder()
            for (b in bytes) {
                // %02x formats a Byte as unsigned, so the byte -1 becomes ff.
                sb.append(String.format("%02x", b))
            }
            "${sb}.json"
        }
    }

    // 下载文件
    fun downloadJsonFile(url: String, saveFile: File): Boolean {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any>(url, saveFile),
            this,
            changeQuickRedirect,
            false,
            10104,
            arrayOf<Class<*>>(String::class.java, File::class.java),
            Boolean::class.javaPrimitiveType
        )
        return if (patchRet.isSupported) {
            patchRet.result as Boolean
        } else {
            // Performs a blocking HTTP GET, so it has to run off the main thread;
            // loadlottieformurl runs it on Dispatchers.Default. A non-2xx code or a missing body
            // becomes an exception. On any exception it logs the error, deletes the possibly
            // partial file so it is not later taken for a cached copy, and returns false.
            try {
                Log.d("LottieActivity", "开始下载: $url")
                val client = OkHttpClient()
                val request = Request.Builder().url(url).build()
                // use closes the response even when the status or body check throws.
                client.newCall(request).execute().use { response ->
                    Log.d("LottieActivity", "响应码: ${response.code}")
                    if (!response.isSuccessful) {
                        val errMsg = response.body?.string() ?: "无错误详情"
                        Log.e("LottieActivity", "下载失败详情: ${response.code} - $errMsg")
                        throw Exception("下载失败: ${response.code} - $errMsg")
                    }
                    (response.body ?: throw Exception("下载失败: 响应体为空")).byteStream().use { input ->
                        FileOutputStream(saveFile).use { output ->
                            val buffer = ByteArray(4096)
                            var len: Int
                            // Copies in 4 KB chunks until read returns -1 at end of stream,
                            // writing only the len bytes actually read.
                            while (input.read(buffer).also { len = it } != -1) {
                                output.write(buffer, 0, len)
                            }
                        }
                    }
                }
                Log.d("LottieActivity", "下载成功: $url")
                true
            } catch (e: Exception) {
                Log.e("LottieActivity", "下载异常", e)
                e.printStackTrace()
                saveFile.delete()
                false
            }
        }
    }

    // 判断文件是否为zip（压缩包），用于区分json和zip的方式
    private fun isZipFile(file: File): Boolean {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any>(file),
            this,
            changeQuickRedirect,
            false,
            10106,
            arrayOf<Class<*>>(File::class.java),
            Boolean::class.javaPrimitiveType
        )
        return if (patchRet.isSupported) {
            patchRet.result as Boolean
        } else {
            // Files shorter than four bytes, or files that cannot be read, count as not zip and go
            // to the JSON parser. The returns inside use exit isZipFile itself, because use is
            // inline.
            try {
                FileInputStream(file).use { fis ->
                    val header = ByteArray(4)
                    if (fis.read(header) != 4) return false
                    // PK 0x03 0x04 是zip文件头
                    return header[0] == 0x50.toByte() && header[1] == 0x4B.toByte() &&
                            header[2] == 0x03.toByte() && header[3] == 0x04.toByte()
                }
            } catch (e: Exception) {
                return false
            }
        }
    }

    // url加载
    private fun loadlottieformurl(url: String) {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any>(url),
            this,
            changeQuickRedirect,
            false,
            10101,
            arrayOf<Class<*>>(String::class.java),
            Void::class.javaPrimitiveType
        )
        if (patchRet.isSupported) {
            return
        } else {
            // Cached files are matched by URL alone, so a file left from an earlier run is reused
            // without re-downloading or checking its content.
            val cacheFileName = urlToFileName(url)
            val saveFile = getSaveFileWithPermissionCheck(cacheFileName)
            if (saveFile.exists()) {

                showInitialMemory {
                    loadLottieFromFile(saveFile)
                    Toast.makeText(
                        this,
                        "已从缓存中加载",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } else {

                // Shows a non-cancelable progress dialog for the duration of the download.
                LoadingDialog.show(this, "下载lottie动画中...")

                // 使用协程下载
                lifecycleScope.launch(Dispatchers.Default) {
                    val success = downloadJsonFile(url, saveFile)
                    withContext(Dispatchers.Main) {
                        LoadingDialog.dismiss()
                        if (success) {
                            Toast.makeText(this@LottieActivity, "下载完成", Toast.LENGTH_SHORT).show()
                            showInitialMemory {
                                loadLottieFromFile(saveFile)
                            }
                        } else {
                            Toast.makeText(
                                this@LottieActivity,
                                "下载失败",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Restarts sampling after onPause. On the first resume after onCreate, the start closure
     * cancels the tick already queued, so only one loop runs.
     */
    override fun onResume() {
        val patchRet =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                10107,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            )
        if (patchRet.isSupported) {
            return
        } else {
            super.onResume()
            startMonitor?.invoke()
            showLottieFps()

        }
    }

    /**
     * Stopping removes the pending tick, so nothing is sampled or posted while paused.
     */
    override fun onPause() {
        val patchRet =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                10108,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            )
        if (patchRet.isSupported) {
            return
        } else {
            super.onPause()
            stopMonitor?.invoke() // 停止监控
        }
    }

    /**
     * Stops the sampler, closes any loading dialog and cancels the animation before calling
     * super.onDestroy.
     */
    override fun onDestroy() {
        val patchRet =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                10109,
                arrayOf<Class<*>>(),
                Void::class.javaPrimitiveType
            )
        if (patchRet.isSupported) {
            return
        } else {
            stopMonitor?.invoke() // 完全释放线程
            LoadingDialog.dismiss()
            lottieView.cancelAnimation() // 停止动画
            super.onDestroy()
        }
    }

    /**
     * Holds at most one progress dialog for the whole process, shared by every caller. show builds
     * a new non-cancelable dialog only when none is showing, so a second show keeps the first
     * dialog and its message.
     */
    object LoadingDialog {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Cleared on dismiss, so the next show builds a fresh dialog with its own context and
         * message.
         */
        private var dialog: AlertDialog? = null

        fun show(context: Context, message: String = "加载中...") {
            val patchRet =
                PatchProxy.proxy(
                    arrayOf<Any>(context, message),
                    this,
                    changeQuickRedirect,
                    false,
                    10119,
                    arrayOf<Class<*>>(
                        Context::class.java,
                        String::class.java
                    ),
                    Void::class.javaPrimitiveType
                )
            if (patchRet.isSupported) {
                return
            } else {
                if (dialog == null || !dialog!!.isShowing) {
                    dialog = AlertDialog.Builder(context)
                        .setView(ProgressBar(context).apply { isIndeterminate = true })
                        .setMessage(message)
                        .setCancelable(false)
                        .create()
                    dialog?.show()
                }
            }
        }

        fun dismiss() {
            val patchRet =
                PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    10121,
                    arrayOf<Class<*>>(),
                    Void::class.javaPrimitiveType
                )
            if (patchRet.isSupported) {
                return
            } else {
                // With no dialog, both steps do nothing, so repeated dismiss calls, as in
                // onDestroy, are harmless.
                dialog?.dismiss()
                dialog = null
            }
        }
    }

}
