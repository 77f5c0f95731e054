/*
 * Turns recognised question areas on a photographed page into cropped images and JSON payloads for
 * the web result pages, sizes the result panel, and maps area styles to template and pager types.
 * getDetailData drives the image path: it keeps only areas passing isAnalysisArea, builds a
 * quadrilateral from getScaleData in getPathBitmap, and crops it with clipPathShape, which rotates
 * through getBitmapByMatrix. It then Base64-encodes and recycles each crop with getBitmapToBase64.
 * getAnalysisData later turns that Base64 text into a data URL for the page. The other methods are
 * stateless converters from server models into JSON strings or view models. The only shared
 * mutable state is the lazily cached RESULT_MARGIN_TOP.
 */
package com.dradenor.fusesearch.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Base64
import androidx.collection.LruCache
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.log.CommonLog
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.BitmapUtil
import com.baidu.homework.common.utils.StatusBarHelper
import com.baidu.homework.common.utils.TextUtil
import com.baidu.media.MathUtils2
import com.baidu.media.ServiceFacade
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.ZybUrlManager
import com.dradenor.fusesearch.base.FuseLibHostConfig
import com.dradenor.fusesearch.book.model.ExerciseBookInfo
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.search.model.FuseDetailModel
import com.dradenor.fusesearch.search.model.FuseSearchResult
import com.dradenor.fusesearch.widget.CenterAlignImageSpan
import com.dradenor.gson.GsonUtils
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *
 * 搜索结果页-搜索结果区域计算util
 *
 */
object FuseAreaUtil {

    private val log = CommonLog.getLog("FuseAreaUtil")

    /**
     * getAnalysisData puts this prefix before any image string that is neither empty nor a network
     * URL, so raw Base64 from getDetailData becomes a data URL.
     */
    private const val DATA_URL_SCHEME = "data:image/jpeg;base64,"

    const val ENCODING = "utf-8"

    const val MINE_TYPE = "text/html"

    /**
     * Fraction of the real screen height used by getResultViewMarginTop. On a 2400 px screen it
     * gives 1008 px before the status bar and the 50dp are taken off.
     */
    const val RESULT_MARGIN_TOP_BIAS = 0.42

    const val YW_ID_LIMIT = 3

    /**
     * Values returned by getTemplateType.
     */
    const val ITEM_TYPE_SMALL = 1
    const val ITEM_TYPE_BIG = 2
    const val ITEM_TYPE_YW = 3
    const val ITEM_TYPE_YW_POEM = 4

    const val FE_URL_TYPE_SMALL = 1
    const val FE_URL_TYPE_BIG = 2

    /**
     * Cache for getResultViewMarginTop. Zero means not yet computed, so a computed result of 0 is
     * recomputed on every call.
     */
    private var RESULT_MARGIN_TOP = 0

    /**
     * Number of createBitmap attempts getBitmapByMatrix makes. Each retry halves the scale, so the
     * eighth and last attempt runs at 1/128 of full size.
     */
    private val MAX_CROP_LOOP = 8 //最多尝试8次

    const val SCREEN_HEIGHT_FLAG = 2010

    /**
     * 由 Base64 解码为字节数组
     */
    fun decodeImageData(image: String): ByteArray? {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException. Any exception is
        // turned into null, so callers must handle a missing result.
        return try {
            Base64.decode(image, Base64.DEFAULT)
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * 缩放后的头信息（尺寸和坐标）
     */
    private fun getScaleData(item: FuseSearchResult.ExpAreasItem, scale: Float): FuseSearchResult.Coordinate {
        // Divides every corner by scale and truncates toward zero; with scale 2.0 a topLeftX of
        // 401 becomes 200. The screenshot coordinates win when both scaled sizes are positive.
        // Otherwise coordinate overwrites all eight fields. If coordinate is null, the zero-sized
        // screenshot values, or an all-default Coordinate, are returned instead.
        val scaleData = FuseSearchResult.Coordinate()
        if (item.screenshotCoordinate != null) {
            val coordinate = item.screenshotCoordinate!!
            scaleData.topLeftX = (coordinate.topLeftX / scale).toLong()
            scaleData.topLeftY = (coordinate.topLeftY / scale).toLong()
            scaleData.downLeftX = (coordinate.downLeftX / scale).toLong()
            scaleData.downLeftY = (coordinate.downLeftY / scale).toLong()
            scaleData.topRightX = (coordinate.topRightX / scale).toLong()
            scaleData.topRightY = (coordinate.topRightY / scale).toLong()
            scaleData.downRightX = (coordinate.downRightX / scale).toLong()
            scaleData.downRightY = (coordinate.downRightY / scale).toLong()
            //屏幕截图有尺寸直接使用屏幕截图
            if (scaleData.getHeight() > 0 && scaleData.getWidth() > 0) {
                return scaleData
            }
        }
        if (item.coordinate != null) {
            val coordinate = item.coordinate!!
            scaleData.topLeftX = (coordinate.topLeftX / scale).toLong()
            scaleData.topLeftY = (coordinate.topLeftY / scale).toLong()
            scaleData.downLeftX = (coordinate.downLeftX / scale).toLong()
            scaleData.downLeftY = (coordinate.downLeftY / scale).toLong()
            scaleData.topRightX = (coordinate.topRightX / scale).toLong()
            scaleData.topRightY = (coordinate.topRightY / scale).toLong()
            scaleData.downRightX = (coordinate.downRightX / scale).toLong()
            scaleData.downRightY = (coordinate.downRightY / scale).toLong()
        }
        return scaleData
    }

    /**
     * bitmap 矫正
     */
    fun clipPathShape(
        srcBp: Bitmap?,
        path: Path?,
        angle: Double,
        isInCenter: Boolean,
        isOffset: Boolean,
        isEvenOdd: Boolean
    ): Bitmap? {
        // The output is always the axis-aligned bounding rectangle of path, not its outline.
        // Without a path it is the whole source size.
        if (srcBp == null || srcBp.isRecycled) return null
        var clipW = srcBp.width
        var clipH = srcBp.height
        val bounds = RectF()
        if (path != null) {
            // Zero-width or zero-height bounds make Bitmap.createBitmap throw. getPathBitmap
            // catches that exception.
            path.computeBounds(bounds, true)
            clipW = bounds.width().toInt()
            clipH = bounds.height().toInt()
            if (isOffset) {
                // This moves the caller's Path object itself to the origin, so the path must not
                // be reused expecting its old position.
                path.offset(-bounds.left, -bounds.top)
            }
        }
        val dstbmp = Bitmap.createBitmap(clipW, clipH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dstbmp)
        val dstRte = Rect()
        // Centred mode takes a clip-sized window from the middle of the source. For a 1000x800
        // source and a 600x400 clip, the window starts at (200, 200).
        if (isInCenter) {
            val realLeft = (srcBp.width - clipW) / 2
            val realTop = (srcBp.height - clipH) / 2
            dstRte[realLeft, realTop, realLeft + clipW] = realTop + clipH
        } else {
            // Otherwise the window sits where the path bounds were. The bounds were computed
            // before the offset, so they still hold the original left and top.
            dstRte[bounds.left.toInt(), bounds.top.toInt(), bounds.left.toInt() + clipW] = bounds.top.toInt() + clipH
        }
        val simpleRect = Rect()
        simpleRect.set(0, 0, clipW, clipH)
        // Copies the source window into the new bitmap at (0, 0) with the same width and height,
        // so no scaling occurs.
        canvas.drawBitmap(srcBp, dstRte, simpleRect, Paint(Paint.ANTI_ALIAS_FLAG))
        if (angle != 0.0) {
            val matrix = Matrix()
            matrix.setRotate(angle.toFloat())
            try {
                // When rotation fails after all shrinking attempts, the exception is swallowed and
                // the unrotated crop below is returned.
                return getBitmapByMatrix(dstbmp, matrix, MAX_CROP_LOOP)
            } catch (e: java.lang.Exception) {

            }
        }
        return dstbmp
    }

    /**
     * 用画笔裁剪
     */
    fun clipPath(canvas: Canvas?, path: Path?, paint: Paint, isEvenOdd: Boolean) {
        if (canvas == null || path == null) {
            return
        }
        // Inverse even-odd fill paints everything outside the path. The fill type is reset to
        // EVEN_ODD at the end, so the caller's path is left in that state whatever it had before.
        if (isEvenOdd) {
            path.fillType = Path.FillType.INVERSE_EVEN_ODD
        }
        paint.isAntiAlias = true
        canvas.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        // The path is drawn before the transfer mode is set. Later draws with the same paint, now
        // SRC_IN, keep source pixels only where this path left coverage.
        canvas.drawPath(path, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        path.fillType = Path.FillType.EVEN_ODD
    }

    /**
     *  旋转bitmap
     */
    private fun rotateBitmap(origin: Bitmap?, alpha: Float, y: Long): Bitmap? {
        if (origin == null) {
            return null
        }
        val width = origin.width
        val height = origin.height
        val matrix = Matrix()
        matrix.setRotate(alpha)
        // 围绕原地进行旋转
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
        // createBitmap can hand back the same instance when no change is needed. Recycling it then
        // would destroy the returned bitmap, so only a distinct new bitmap leads to recycling the
        // original.
        if (newBM == origin) {
            return newBM
        }
        // After this the caller's bitmap is unusable and only the return value may be drawn.
        origin.recycle()
        return newBM
    }

    /**
     *  生成所需的bitmap
     */
    private fun cropBitmap(bitmap: Bitmap?, scale: Int, item: FuseSearchResult.ExpAreasItem?): Bitmap? {
        try {
            // The bitmap is re-encoded to bytes so a BitmapRegionDecoder can read just one region.
            val picData: ByteArray? = bitmap?.let { BitmapUtil.bitmap2Bytes(it, 100) }
            if (bitmap == null || picData == null || item == null || item.coordinate == null) {
                return null
            }
            val decoder = BitmapRegionDecoder.newInstance(picData, 0, picData.size, false)
            val bWidth = bitmap.width
            val bHeight = bitmap.height
            // Only item.coordinate is used here, never the screenshot coordinates. Integer
            // division by scale truncates, so 205 at scale 2 gives 102.
            var left = getImgScaleNum(item.coordinate!!.topLeftX, scale)
            var top = getImgScaleNum(item.coordinate!!.topLeftY, scale)
            var right = getImgScaleNum(item.coordinate!!.downRightX, scale)
            var buttom = getImgScaleNum(item.coordinate!!.downRightY, scale)
            // Padding widens the box on all sides, then each edge is clamped to the bitmap. With
            // padding 10, a left of 5 becomes 0 and a right of 995 on a 1000 px bitmap becomes
            // 1000.
            val padding = PhotoUtils.getFuseScalePhotoExpPadding(scale)
            //选取范围做pad
            left -= padding
            if (left < 0) {
                left = 0
            }
            top -= padding
            if (top < 0) {
                top = 0
            }
            right += padding
            if (right > bWidth) {
                right = bWidth
            }
            buttom += padding
            if (buttom > bHeight) {
                buttom = bHeight
            }
            val rect = Rect(left, top, right, buttom)
            // An empty or inverted rect makes decodeRegion throw. The catch below turns that into
            // null.
            val bp = decoder.decodeRegion(rect, null)
            if (!decoder.isRecycled) {
                decoder.recycle()
            }
            return bp
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 画图
     */
    private fun getPathBitmap(bitmap: Bitmap, scale: Float, item: FuseSearchResult.ExpAreasItem): Bitmap? {
        try {
            //旋转坐标信息
            var rawPath: Path? = null
            //tid 对应的坐标
            val scaleData = getScaleData(item, scale)
            // Joins the corners in the order top-left, top-right, bottom-right, bottom-left, back
            // to top-left, so a rotated question forms a closed quadrilateral.
            rawPath = Path()
            //设置开始点
            rawPath.moveTo(scaleData.topLeftX.toFloat(), scaleData.topLeftY.toFloat())
            //根据实际情况可即时更改
            rawPath.lineTo(scaleData.topRightX.toFloat(), scaleData.topRightY.toFloat())
            rawPath.lineTo(scaleData.downRightX.toFloat(), scaleData.downRightY.toFloat())
            rawPath.lineTo(scaleData.downLeftX.toFloat(), scaleData.downLeftY.toFloat())
            rawPath.lineTo(scaleData.topLeftX.toFloat(), scaleData.topLeftY.toFloat())
            // Crops the quadrilateral's bounding box, moves the path to the origin, and rotates by
            // item.ratote degrees. Rotation enlarges the bitmap with empty margins.
            var cropBmp = clipPathShape(
                bitmap,
                rawPath,
                item.ratote.toDouble(),
                false,
                true,
                false
            )
            //裁剪图片
            val bcl = Path()
            // The check reads item.coordinate even when scaleData came from the screenshot
            // coordinates. A rotated item without coordinate keeps the uncropped rotated bitmap.
            if (item.ratote != 0 && item.coordinate != null) {
                val width = getItemWidth(scaleData)
                val height = getItemHeight(scaleData)
                // A new Path starts at (0, 0), so these lineTo calls outline a width x height
                // rectangle at the origin using the longest opposite edges of the quadrilateral.
                bcl.lineTo(width.toFloat(), 0f)
                bcl.lineTo(width.toFloat(), height.toFloat())
                bcl.lineTo(0f, height.toFloat())
                bcl.lineTo(0f, 0f)
                // Centred cropping trims the rotation margins evenly. A 320x180 rotated bitmap
                // with a 300x100 target keeps the window starting at (10, 40).
                cropBmp = clipPathShape(cropBmp, bcl, 0.0, true, true, false)
            }
            return cropBmp
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * bitmap 转 Base64 字符串
     */
    fun getBitmapToBase64(cropBitmap: Bitmap?): String {
        // A null bitmap or a failure gives an empty string. Base64.DEFAULT inserts line breaks
        // into long output.
        val b64str = if (cropBitmap == null) "" else try {
            val picData = BitmapUtil.bitmap2Bytes(cropBitmap, 100)
            // The bitmap is recycled as soon as it is encoded, so callers must read its size
            // before this call.
            PhotoUtils.recycleBitmap(cropBitmap)
            Base64.encodeToString(picData, Base64.DEFAULT)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
        return b64str
    }

    /**
     * 生成各可解析区域的详情数据
     */
    fun getDetailData(
        list: List<FuseSearchResult.ExpAreasItem>,
        bitmap: Bitmap?,
        scale: Float,
        sid: String,
        pid: String,
        rotateAngle: Int?,
        courseId: Int?
    ): List<FuseDetailModel>? {
        // Returns null, not an empty list, when the source bitmap is missing or recycled. Areas
        // that fail isAnalysisArea produce no entry at all.
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }
        val detailList = mutableListOf<FuseDetailModel>()
        for (i in 0 until list.size) {
            val item = list[i]
            if (isAnalysisArea(item)) {
                // A failed crop still adds an entry, with width and height 0 and an empty image
                // string.
                val pathBitmap = getPathBitmap(bitmap, scale, item)
                // The sizes are read before getBitmapToBase64, which recycles pathBitmap. Swapping
                // these steps would read a recycled bitmap.
                val width = pathBitmap?.width ?: 0
                val height = pathBitmap?.height ?: 0
                val image = getBitmapToBase64(pathBitmap)
                detailList.add(
                    FuseDetailModel(
                        sid = sid,
                        pid = pid,
                        expItem = item,
                        imageData = image,
                        imgWidth = width,
                        imgHeight = height,
                        rotateAngle = rotateAngle,
                        courseId = courseId
                    )
                )
            }
        }
        return detailList
    }

    fun getImgScaleNum(num: Long, imgScale: Int): Int {
        // Long division truncates toward zero. An imgScale of 0 throws ArithmeticException.
        return (num / imgScale).toInt()
    }

    /**
     * 获取结果页白板的尺寸
     */
    fun getResultViewMarginTop(): Int {
        if (RESULT_MARGIN_TOP == 0) {
            // Worked example: on a 2400 px screen with an 80 px status bar and 50dp equal to 150
            // px, the result is 1008 - 80 - 150 = 778. The value is computed once per process and
            // reused.
            RESULT_MARGIN_TOP = (SafeScreenUtil.getRealScreenHeight() * RESULT_MARGIN_TOP_BIAS).toInt() -
                    StatusBarHelper.getStatusbarHeight(BaseAppManager.getApplication()) -
                    ScreenUtil.dp2px(BaseAppManager.getApplication(), 50f)
        }
        return RESULT_MARGIN_TOP
    }

    /**
     * 获取结果页白板的高度，整个view的高度-题目区域高度-导航栏高度
     */
    fun getResultViewHeight(activity: Activity): Int {
        val statusHeight: Int = StatusBarHelper.getStatusbarHeight(BaseAppManager.getApplication())
        var virtualButtonHeight = 0 // 虚拟导航栏高度
        virtualButtonHeight = SafeScreenUtil.getVirtualNaviBarHeight(activity)
        // The status bar is subtracted here as well as inside getResultViewMarginTop. Continuing
        // that example with no navigation bar gives 2400 - 778 - 80 - 0 = 1542.
        return SafeScreenUtil.getRealScreenHeight() - getResultViewMarginTop() - statusHeight - virtualButtonHeight
    }

    /**
     * 结果页-控件容器的尺寸
     */
    fun getResultDialogBottom(activity: Activity): Int {
        val bottomTabHeight: Int = activity.getResources().getDimensionPixelSize(R.dimen.dp_80)
        //回答布局高度
        val answerTotal_y: Int = activity.getResources().getDimensionPixelSize(R.dimen.dp_139)
        //输入框高度
        val replyAreaHeight: Int = ScreenUtil.dp2px(BaseAppManager.getApplication(), 50f)
        // Takes the answer area, bottom tab and input box heights off the panel height. At 3 px
        // per dp that is 417 + 240 + 150 = 807, so 1542 becomes 735.
        return getResultViewHeight(activity) - answerTotal_y - bottomTabHeight - replyAreaHeight
    }

    /**
     * 获取数学结果页H5地址
     */
    fun getMathHtmlUrl(): String {

        // The base URL is kept when there is no correct provider or when addUrlCommonParam returns
        // null.
        val webUrl: String = FuseLibHostConfig.getWebViewHttpsUrl(ZybUrlManager.ZYB_SEARCH_MATH_URL)
        var newWebUrl = webUrl
        val correctProvider = CorrectManager.getCorrectProvider()
        correctProvider?.apply {
            this?.addUrlCommonParam(webUrl)?.let {
                newWebUrl = it
            }
        }
        return newWebUrl
    }

    /**
     * 获取语文结果页H5地址
     */
    fun getChineseHtmlUrl(): String {
        // Same fallback as getMathHtmlUrl, but for the Chinese result page address.
        val srcUrl: String = FuseLibHostConfig.getWebViewHttpsUrl(ZybUrlManager.ZYB_SEARCH_CHINESE_URL)
        var newSrcUrl = srcUrl
        val correctProvider = CorrectManager.getCorrectProvider()
        correctProvider?.apply {
            this?.addUrlCommonParam(srcUrl)?.let {
                newSrcUrl = it
            }
        }
        return newSrcUrl
    }

    /**
     * 是否为可展示解析的区域
     */
    fun isAnalysisArea(item: FuseSearchResult.ExpAreasItem?): Boolean {
        // Both conditions must hold: isShow equals 1, and the style is one isSupportStyle accepts.
        // A null item or isShow is not an analysis area.
        if (item != null && item.isShow != null && item.isShow == 1) {
            return isSupportStyle(item.style)
        }
        return false
    }

    /**
     * 红圈提示文案
     */
    fun getRedAreaString(context: Context): CharSequence {
        val text = "点击 红圈 内题目可查看答案详情"
        val imageToReplce = "红圈"

        val builder = SpannableStringBuilder(text)
        val pattern: Pattern = Pattern.compile(imageToReplce)
        val matcher: Matcher = pattern.matcher(text)

        // Every occurrence of the marker word gets an image span. The text stays in the builder,
        // but the icon is drawn in its place.
        while (matcher.find()) {
            builder.setSpan(
                CenterAlignImageSpan(context, R.drawable.ic_dialog_red_circle),
                matcher.start(),
                matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return builder
    }

    /**
     * 计算三角型面积
     */
    fun triangleArea(a: Point, b: Point, c: Point): Double {
        // Shoelace formula for a triangle. The products are Int, so coordinates must be small
        // enough for them to fit. For (0,0), (2,0), (1,1) the sum is 2, giving an area of 1.
        return abs((a.x * b.y + b.x * c.y + c.x * a.y - b.x * a.y - c.x * b.y - a.x * c.y) / 2.0)
    }

    /**
     * 判断p点是否在a,b,c,d围成的四边形区域内
     */
    fun isInArea(a: Point, b: Point, c: Point, d: Point, p: Point): Boolean {
        // The corners are walked as a, b, d, c, and the shape is split along the b–c diagonal. For
        // the square a=(0,0), b=(2,0), c=(0,2), d=(2,2), both sums are 4 for p=(1,1). For p=(3,1),
        // sum01 is larger.
        val sum01: Double = triangleArea(a, b, p) + triangleArea(b, d, p) +
                triangleArea(c, d, p) + triangleArea(c, a, p)
        val sum02: Double = triangleArea(a, b, c) + triangleArea(b, c, d)
        // Integer coordinates make every area a multiple of 0.5, so the two double sums can be
        // compared exactly. A point on an edge counts as inside.
        return sum01 == sum02
    }

    /**
     * 判断p点是否在array给出的四个顶点围成的区域内
     */
    fun hasContain(array: FloatArray, p: Point): Boolean {
        // array must hold at least eight values as x,y pairs. Each float is truncated toward zero
        // before the test.
        return isInArea(
            Point(array[0].toInt(), array[1].toInt()),
            Point(array[2].toInt(), array[3].toInt()),
            Point(array[4].toInt(), array[5].toInt()),
            Point(array[6].toInt(), array[7].toInt()),
            p
        )
    }

    /**
     * 构造图片信息json
     */
    @Throws(JSONException::class)
    fun buildImgInfo(url: String, width: Int, height: Int): String {
        val jsSons = JSONObject()
        jsSons.put("url", url)
        jsSons.put("width", width)
        jsSons.put("height", height)
        return jsSons.toString()
    }

    /**
     * 获取高度
     */
    fun getItemHeight(item: FuseSearchResult.Coordinate): Double {
        // Height is the longer of the left and right edges. For top-left (0,0), bottom-left
        // (0,100), top-right (300,10) and bottom-right (300,110), both edges are 100.
        val leftX = item.topLeftX - item.downLeftX
        val leftY = item.topLeftY - item.downLeftY
        val heightLeft = Math.sqrt(leftX.toDouble() * leftX + leftY * leftY)
        val rightX = item.topRightX - item.downRightX
        val rightY = item.topRightY - item.downRightY
        val heightRight = Math.sqrt(rightX.toDouble() * rightX + rightY * rightY)
        return if (heightLeft > heightRight) heightLeft else heightRight
    }

    /**
     * 获取宽度
     */
    fun getItemWidth(item: FuseSearchResult.Coordinate): Double {
        // Width is the longer of the top and bottom edges. With the corners from getItemHeight's
        // example, both are sqrt(300² + 10²) ≈ 300.17.
        val topX = item.topLeftX - item.topRightX
        val topY = item.topLeftY - item.topRightY
        val widthLeft = Math.sqrt(topX.toDouble() * topX + topY * topY)
        val downX = item.downLeftX - item.downRightX
        val downY = item.downLeftY - item.downRightY
        val widthRight = Math.sqrt(downX.toDouble() * downX + downY * downY)
        return if (widthLeft > widthRight) widthLeft else widthRight
    }

    /**
     * 旋转缩放
     */
    @Throws(Exception::class)
    internal fun getBitmapByMatrix(b: Bitmap, matrix: Matrix, l: Int): Bitmap {
        var bmpHeight = b.height
        var bmpWidth = b.width
        // The loop body always returns or recurses on its first pass, so the retries come from
        // recursion with l - 1. Once l reaches 0, the loop is skipped and the plain Exception
        // below is thrown.
        for (i in l downTo 1) {
            try {
                return Bitmap.createBitmap(b, 0, 0, bmpWidth, bmpHeight, matrix, false)
            } catch (e: Throwable) {
                // This changes the caller's matrix in place: each failed attempt, for example from
                // running out of memory, halves the output scale on both axes.
                matrix.postScale(0.5f, 0.5f)
                return getBitmapByMatrix(b, matrix, i - 1)
            }
        }
        throw java.lang.Exception()
    }

    /**
     * 根据答案列表获取第一个id
     */
    fun getFirstTid(answerList: List<PigaiSubmitCorrectsearch.PigaiListItem.AnswerListItem?>?): String {
        // Only the first entry is read. Its id is returned only when that entry exists and has
        // type 0; everything else gives an empty string.
        return if (answerList == null || answerList.isEmpty()) {
            ""
        } else { if (answerList[0] != null && answerList[0]!!.type == 0) answerList[0]!!.id else "" }
    }

    /**
     * 根据答案列表获取第一个id
     */
    fun getFirstTidWholePage(answerList: List<PigaiSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem?>?): String {
        // Same rule as getFirstTid, applied to the whole-page answer model.
        return if (answerList == null || answerList.isEmpty()) {
            ""
        } else { if (answerList[0] != null && answerList[0]!!.type == 0) answerList[0]!!.id else "" }
    }

    fun getQuestionData(item: FuseSearchResult.ExpAreasItem?): String {
        // A null item still yields all four keys, with empty strings and style 0.
        val js = JSONObject()
        js.put("errorFormula", item?.errorFormula ?: "")
        js.put("correctFormula", item?.correctFormula ?: "")
        js.put("style", item?.style ?: 0)
        js.put("question", item?.question ?: "")
        return js.toString()
    }

    /**
     * 分析
     */
    fun getAnalysisData(
        image: String,
        errorFormula: String?,
        correctFormula: String?,
        intelligentSpeak: String? = null,
        from: Int = 0,
        explainTypeValue: Int = 0,
        isResultDemo: Boolean = false,
        pageIndex: Int = 0,
        index: Int = 0,
        cacheUniqueKey: String = "",
        fisJson: String = "",
        pidAnswer: String = "",
        reason: String? = "",
        style: Int = -1,
        supercalc: String? = "",
        templateType: Int,
        sid: String,
        tid: String,
        isHandWring: Int, pid: String = "",
        loc: FuseSearchResult.Coordinate? = null,
        askTeacher: Boolean = false,
        courseId: Int,
        rotateAngle: Int): String {
        // The JSON is read by the H5 result page. Any Throwable while filling it is swallowed, so
        // a partly filled object can be returned.
        val js = JSONObject()
        try {
            js.put("supercalcJson", supercalc ?: "")
            js.put("errorFormula", errorFormula ?: "")
            js.put("correctFormula", correctFormula ?: "")
            js.put("host", ServiceFacade.getHost4())
            js.put("from", from)
            js.put("explainTypeValue", explainTypeValue)
            js.put("isDemo", isResultDemo)
            // intelligentSpeak is added only when it has text. The other optional fields are
            // always present, with nulls turned into empty strings.
            if (!TextUtil.isEmpty(intelligentSpeak)) {
                js.put("intelligentSpeak", intelligentSpeak)
            }
            js.put("pageIndex", pageIndex)
            js.put("index", index)
            js.put("cacheUniqueKey", cacheUniqueKey)
            js.put("pidAnswer", pidAnswer)
            js.put("reason", reason ?: "")
            js.put("templateType", templateType)
            js.put("style", style)
            js.put("isHandWring", isHandWring)
            js.put("sid", sid)
            js.put("tid", tid)
            js.put("pid", pid)
            if (loc != null) {
                // loc is stored as a JSON-encoded string inside the object, not as a nested
                // object.
                js.put("loc", GsonUtils.toJson(loc))
            }
            js.put("askTeacher",if (askTeacher) 1 else 0)
            js.put("courseId",courseId)
            js.put("rotateAngle",rotateAngle)
            js.put("olShow", CorrectManager.getCorrectProvider()?.olShow ?: false)

            // 额外接口原始数据
            js.put("fisJson",fisJson)

            // Logging happens before the image is added, so Base64 image data never reaches the
            // log.
            log.d("getAnalysisData obj=$js")

            if (image.isNullOrEmpty()) {
                js.put("image", "");
            } else {
                // Network URLs pass through unchanged; anything else is treated as raw Base64 and
                // prefixed with DATA_URL_SCHEME.
                if (TextUtil.isNetworkUrl(image)) {
                    js.put("image", image);
                } else {
                    js.put("image", DATA_URL_SCHEME + image);
                }
            }
        } catch (e: Throwable) {
        }

        return js.toString()
    }

    /**
     * adx数据
     */
    fun getAdxData(from: Int, ansIndex: Int = 0, height: Int = 0, isResultDemo: Boolean = false): String {
        val js = JSONObject()
        js.put("index", ansIndex)
        js.put("from", from)
        js.put("webHeight", height)
        js.put("isDemo", isResultDemo)
        return js.toString()
    }

    /**
     * 讲解提前兼容
     */
    fun getExplainHasentryData(from: Int,
                               question: String,
                               platId: String?,
                               playNum: String?,
                               avatar: String?,
                               explain_sid: String?): String {
        // Null optional values are sent as empty strings, so every key is always present.
        val js = JSONObject()
        js.put("from", from)
        js.put("question",question)
        js.put("platId", platId ?: "")
        js.put("playNum", playNum ?: "")
        js.put("avatar", avatar ?: "")
        js.put("explain_sid", explain_sid ?: "")
        return js.toString()
    }

    /**
     * 云端支持的Item
     */
    fun isSupportStyle(itemStyle: Int): Boolean {
        // Accepted styles are 0 to 10, 30, 31, 100 to 103, 900 and 901. Every other value,
        // including negatives, is rejected.
        if (itemStyle >= 0 && itemStyle < 11) {
            return true;
        }

        if (itemStyle == 103 ||itemStyle == 102 || itemStyle == 101 || itemStyle == 100
            || itemStyle == 30 || itemStyle == 31 || itemStyle == 900 || itemStyle == 901) {
            return true;
        }

        return false;
    }

    /**
     * 获取每个Item实际的模板类型
     */
    fun getTemplateType(item: FuseDetailModel?): Int {
        item?.let {
            // A null expItem or style counts as style 0 and maps to ITEM_TYPE_SMALL. A null item
            // and any style not listed below also fall through to ITEM_TYPE_SMALL.
            // ITEM_TYPE_YW_POEM is never returned here.
            val style = item.expItem?.style ?: 0

            //国数英
            if (style >= 0 && style < 11) {
                return ITEM_TYPE_SMALL
            }

            //语文（精排/古诗词）
            if (item.expItem?.style  == 30|| item.expItem?.style  == 31|| item.expItem?.style  == 900) {
                return ITEM_TYPE_BIG
            }

            //语文（精排-步骤详情）
            if (item.expItem?.style  == 100) {
                return ITEM_TYPE_SMALL
            }

            //语文（古诗词-步骤详情）
            if (item.expItem?.style  == 101) {
                return ITEM_TYPE_SMALL
            }

            //英语阅读理解
            if (item.expItem?.style  == 901) {
                return ITEM_TYPE_BIG
            }

            //语文（精排 精华）
            if (item.expItem?.style  == 102) {
                return ITEM_TYPE_BIG
            }

            //手写
            if (item.expItem?.style  == 103) {
                return ITEM_TYPE_YW
            }

        }
        return ITEM_TYPE_SMALL
    }

    /**
     * 获取按钮的样式
     */
    fun getFusePagerType(item: FuseDetailModel?): Int {
        item?.let {
            // Mapping: styles 0 to 10 give 1; 30, 31 and 900 give 2; 100, 101 and 103 give 3; 102
            // and 901 give 4. A null item and unlisted styles give 1.
            val style = item.expItem?.style ?: 0

            //国数英
            if (style >= 0 && style < 11) {
                return 1
            }

            //语文（精排/古诗词）
            if (item.expItem?.style  == 30|| item.expItem?.style  == 31|| item.expItem?.style  == 900) {
                return 2
            }

            //语文（精排-步骤详情/古诗词-步骤详情）/ 手写
            if (item.expItem?.style  == 100 || item.expItem?.style  == 101 || item.expItem?.style  == 103) {
                return 3
            }

            //语文（精排 精华）
            if (item.expItem?.style  == 102) {
                return 4
            }

            //英语阅读理解
            if (item.expItem?.style  == 901) {
                return 4
            }

        }
        return 1
    }

    /**
     * 转换为打点用的tid类型
     */
    fun covertToLogTidType(fusePagerType: Int): Int {
        // Converts the pager type from getFusePagerType into a logging code: 1→1, 2→0, 3→2, 4→3.
        // Unknown values give 1.
        when (fusePagerType) {
            //国数英 步骤详情
            1 -> {
                return 1
            }
            //语文精排
            2 -> {
                return 0
            }
            //语文 拍照不精 精排步骤详情
            3 -> {
                return 2
            }
            //英语阅读 诗词化学
            4 -> {
                return 3
            }
        }
        return 1
    }

    /**
     * 统计各类型Item的数量
     */
    fun getFusePagerType(data: MutableList<FuseDetailModel>?): IntArray {
        // Index 0 counts styles 0 to 10, 30, 31 and 900; index 1 counts 100 to 103 and 901. Other
        // styles are counted nowhere. A null list gives [0, 0].
        val typesIntArray = IntArray(2)

        data?.let {
            typesIntArray.set(0,0)
            typesIntArray.set(1,0)
            if (data.size>0) {
                data.forEach {
                    // An item whose expItem or style is null counts as style 0, so it is added to
                    // index 0.
                    val style = it.expItem?.style ?: 0

                    //国数英
                    if (style >= 0 && style < 11) {
                        typesIntArray.set(0,typesIntArray.get(0) + 1)
                    }

                    //语文（精排/古诗词）
                    if (it.expItem?.style  == 30|| it.expItem?.style  == 31|| it.expItem?.style  == 900) {
                        typesIntArray.set(0,typesIntArray.get(0) + 1)
                    }

                    //语文（精排-步骤详情）
                    if (it.expItem?.style  == 100) {
                        typesIntArray.set(1,typesIntArray.get(1) + 1)
                    }

                    //语文（古诗词-步骤详情）
                    if (it.expItem?.style  == 101) {
                        typesIntArray.set(1,typesIntArray.get(1) + 1)
                    }

                    //英语阅读理解
                    if (it.expItem?.style  == 901) {
                        typesIntArray.set(1,typesIntArray.get(1) + 1)
                    }

                    //手写
                    if (it.expItem?.style  == 103) {
                        typesIntArray.set(1,typesIntArray.get(1) + 1)
                    }

                    // 语文（精排-精华）
                    if (it.expItem?.style  == 102) {
                        typesIntArray.set(1,typesIntArray.get(1) + 1)
                    }
                }
            }
        }

        return typesIntArray

    }

    @Throws(JSONException::class)
    fun getItemString(
        coordinate: String,
        errorFormula: String,
        correctFormula: String,
        questionIndex: Int,
        picRotate: Double): String {
        // coordinate is stored as the string passed in, for example the output of transCoordinate.
        val js = JSONObject()
        js.put("coordinate", coordinate)
        js.put("errorFormula", errorFormula)
        js.put("correctFormula", correctFormula)
        js.put("questionIndex", questionIndex)
        js.put("picRotate", picRotate)
        return js.toString()
    }

    /**
     * 获取缓存Key
     */
    fun getItemCacheUniqueKeyOrigin(item: FuseDetailModel?, dataIndex: Int, ansIndex: Int = 0): String {
        var retUniqueKey = ""
        item?.let {
            // The key is six comma-joined parts. Null fields appear as the text "null", so they
            // still give a stable key. A null item gives an empty key.
            retUniqueKey = item.sid +","+ item.selectTid + "," + item.wid + "," +
                    item.expItem?.errorFormula + ","  + dataIndex + "," + ansIndex
        }

        return retUniqueKey
    }

    /**
     * 获取缓存Key
     */
    fun getItemCacheUniqueKey(item: FuseDetailModel?, dataIndex: Int, ansIndex: Int = 0, map: LruCache<String,String>?): String {
        // The cache maps the plain key to its MD5 hash. A hit returns the stored hash without
        // hashing again. A miss hashes the key and stores it. An empty key is stored and returned
        // empty. Without a map, the key is hashed on every call.
        val originKey = getItemCacheUniqueKeyOrigin(item, dataIndex, ansIndex)
        var retUniqueKey = originKey
        // 1、优先缓存
        if (map?.get(retUniqueKey) != null) {
            return map?.get(retUniqueKey) ?: ""
        } else {
            // 2、再MD5
            if (retUniqueKey.length > 0) {
                retUniqueKey = TextUtil.md5(retUniqueKey)
            }
        }

        // 3、缓存流程
        map?.put(originKey, retUniqueKey)

        return retUniqueKey
    }

    /**
     * 列表数据解析
     */
    @Throws(JSONException::class)
    fun transCoodinateToJson(coordinate: FuseSearchResult.Coordinate) : JSONObject {
        val jObject = JSONObject()
        // Writes the corners in the order top-left, top-right, bottom-right, bottom-left, matching
        // the constructor order used in transMergeQuestion.
        jObject.put("topLeftX", coordinate.topLeftX)
        jObject.put("topLeftY", coordinate.topLeftY)
        jObject.put("topRightX", coordinate.topRightX)
        jObject.put("topRightY", coordinate.topRightY)
        jObject.put("downRightX", coordinate.downRightX)
        jObject.put("downRightY", coordinate.downRightY)
        jObject.put("downLeftX", coordinate.downLeftX)
        jObject.put("downLeftY", coordinate.downLeftY)
        return jObject
    }

    /**
     * 列表数据解析
     */
    @Throws(JSONException::class)
    fun transCoordinate(coordinate: FuseSearchResult.Coordinate?): String {
        // A null coordinate gives an empty string rather than an empty JSON object.
        return if (coordinate == null) {
            ""
        } else transCoodinateToJson(coordinate).toString()
    }

    /**
     * 列表数据解析
     */
    fun transMergeQuestion(aItem: PigaiSubmitCorrectsearch.PigaiListItem): FuseSearchResult.ExpAreasItem {
        // Both aItem.coordinate and aItem.screenshotCoordinate are read without a null check, so
        // the source item must carry both. Null formulas become empty strings; the server's rotate
        // becomes ratote, which getPathBitmap uses to rotate the crop.
        val expAreasItem = FuseSearchResult.ExpAreasItem()
        //添加坐标信息
        expAreasItem.coordinate = FuseSearchResult.Coordinate(aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
            aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX, aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY)
        //添加截图坐标信息
        expAreasItem.screenshotCoordinate = FuseSearchResult.Coordinate(aItem.screenshotCoordinate.topLeftX, aItem.screenshotCoordinate.topLeftY,
            aItem.screenshotCoordinate.topRightX, aItem.screenshotCoordinate.topRightY, aItem.screenshotCoordinate.downRightX, aItem.screenshotCoordinate.downRightY, aItem.screenshotCoordinate.downLeftX, aItem.screenshotCoordinate.downLeftY)
        // 题目序号，第几题
        expAreasItem.index = aItem.index
        // 打标类型
        expAreasItem.style = aItem.style
        // 概率
        expAreasItem.expType = aItem.expType
        // 正确公式
        expAreasItem.correctFormula = aItem.correctFormula ?: ""
        // 错误公式
        expAreasItem.errorFormula = aItem.errorFormula ?: ""
        // 题目
        expAreasItem.question = aItem.question
        // 类型
        expAreasItem.type = aItem.type
        // 是否展示
        expAreasItem.isShow = aItem.isShow
        //旋转角度
        expAreasItem.ratote = aItem.rotate
        //答案列表
        expAreasItem.answerList = aItem.answerList
        //是否手写
        expAreasItem.isHandWring = aItem.isHandWring
        return expAreasItem
    }

    fun transUGCUrl(list : MutableList<String>) : String {
        // An empty list gives an empty string rather than "[]".
        if (list.size > 0) {
            val arr = JSONArray()
            for (sUrl in list) {
                arr.put(sUrl)
            }
            return arr.toString()
        }

        return ""
    }

    /**
     * 获取批次数据
     */
    fun transBookData(sid : String, wholePage : PigaiSubmitCorrectsearch.WholePageInfo) : ExerciseBookInfo {
        val bookInfo = ExerciseBookInfo()

        // 试卷id
        bookInfo.bookId = wholePage.bookId ?: ""
        // The page count comes from MathUtils2.bound applied to showPageCount, which is 0 when the
        // page info has none.
        val pageCount = MathUtils2.bound(1, wholePage?.showPageCount ?: 0)
        val pageList = mutableListOf<ExerciseBookInfo.PageInfo>()
        for (i in 0 until pageCount) {
            val pageInfoObj = ExerciseBookInfo.PageInfo()

            // Every page gets the sid. Only the first page, built below, gets pid, buildPid, size
            // and questions; the other pages carry nothing else.
            pageInfoObj.sid = sid

            //构造编辑页需要的数据
            if (i == 0) {
                // 每页id
                pageInfoObj.pid = wholePage?.pid ?: ""
                // 内部拍编号
                pageInfoObj.buildPid = wholePage?.buildPid ?: ""

                val pageDetail = wholePage.pageDetail
                if (pageDetail != null) {
                    // 页序号
                    pageInfoObj.pageNum = pageDetail.pageSort

                    // 页码宽 高
                    pageInfoObj.width = pageDetail.pageWidth
                    pageInfoObj.height = pageDetail.pageHeight

                    // 题目列表信息
                    var markContent = pageDetail.markContent
                    // Each question's corners are copied in the same order as
                    // FuseSearchResult.Coordinate, and its answer list is passed through
                    // unchanged.
                    if (markContent != null && markContent?.questionInfo != null) {
                        val qInfoList = mutableListOf<ExerciseBookInfo.QuestionInfo>()
                        // 循环转换
                        markContent?.questionInfo?.forEach {
                            val coordinate = it.coordinate
                            val coordinateObj = ExerciseBookInfo.Coordinate(coordinate.topLeftX, coordinate.topLeftY, coordinate.topRightX, coordinate.topRightY, coordinate.downRightX,
                                coordinate.downRightY, coordinate.downLeftX, coordinate.downLeftY)
                            val answerListObj = it.answerList
                            val qInfoObj = ExerciseBookInfo.QuestionInfo(coordinateObj, answerListObj)
                            qInfoList.add(qInfoObj)
                        }

                        // markContent set
                        val markContentObj = ExerciseBookInfo.MarkContent(qInfoList)
                        pageInfoObj.markContent = markContentObj
                    }
                }
            }

            pageList.add(pageInfoObj)
        }

        // 页码列表 set
        bookInfo.pageList = pageList

        return bookInfo
    }
}
