/*
 * Holds one fuse-search result: a status and error code, the searched image's path, URL, size and
 * rotation, a list of per-question areas with corner coordinates and answers, score statistics,
 * title strings and an NPS icon setting. Callers normally build it through the two companion
 * factories. buildErrorResult sets only status and errorCode and leaves everything else at its
 * defaults. buildSuccessResult sets status to STATUS_SUCCESS and copies the given image, area and
 * display values, turning nulls into empty strings or zero. The outer class and every type
 * declared in this file implement Serializable.
 */
package com.dradenor.fusesearch.search.model

import com.baidu.homework.common.net.NetError
import com.dradenor.fusesearch.book.model.ExerciseBookInfo
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import java.io.Serializable

/**
 * Every field has a default, so a result made by either factory has no null strings, and npsInfo
 * is always present.
 */
class FuseSearchResult : Serializable {

    /**
     * Neither factory sets courseId or wholePageDataExercise, so they keep 0 and null unless
     * assigned directly.
     */
    var courseId = 0

    /**
     * Holds STATUS_SUCCESS, or an error value such as STATUS_ERROR_NO_NETWORK (-1) or
     * STATUS_ERROR_NO_RESULT (-2) passed to buildErrorResult.
     */
    var status = 0
    /**
     * Stays 0 on success, and also on an error built without a NetError, so status must be checked
     * to tell the two apart.
     */
    var errorCode = 0

    var wholePageDataExercise: ExerciseBookInfo? = null

    /**
     * 整页批改挂件展示控制
     *
     */
    var wholePageIsShow = 0

    /**
     * 是否展示人工批改内容
     *
     */
    var humanCorrectIsShow = 0

    /**
     * 是否新建家长众测
     *
     */
    var isParentawardsapply = false

    /**
     * 搜索的sid
     */
    var sid = ""

    /**
     * 图片路径
     */
    var imgPath = ""

    /**
     * 图片url
     */
    var imgUrl = ""

    /**
     * 图片宽度
     */
    var width = 0

    /**
     * 图片高度
     */
    var height = 0

    /**
     * 图片旋转角度
     */
    var rotateAngle = 0

    /**
     * 资源是否是手写搜出来的
     */
    var isHandWring = 1

    /**
     * 搜索结果每道题之间得分点信息
     */
    var fuseResultStatisticsInfo: FuseResultStatisticsInfo? = null

    /**
     * 题搜结果列表
     */
    var expAreas: List<ExpAreasItem?>? = null

    /**
     * Of these title strings, buildSuccessResult sets only titlebarContent; the rest stay empty
     * unless assigned directly.
     */
    var titlebarContent = ""
    var subtitlebarContent = ""
    var humanCorrectTitle = ""

    var wholePageTitle = ""
    /**
     * Unlike the Int show flags, this one is a String, so it must be compared with "0" rather than
     * 0.
     */
    var wholePageReportIsShow = "0"
    var wholePageReportTitle = ""

    /**
     * Created together with each result, and buildSuccessResult writes into it in place instead of
     * replacing it.
     */
    var npsInfo = FuseNpsInfo()

    /**
     * 是否是数字课本的资源
     */
    var isArithBook = 0

    data class FuseNpsInfo(
            /**
             * 0 无效  1 icon显示有效
             */
            var isShow: Int = 0,
            var location: String = ""
    ) : Serializable

    /**
     * 单个题搜结果实体类
     */
    data class ExpAreasItem(
            /**
             * 题目类型
             * ----------------------------------------
             * 0-- 正确  1-- 未知   2-- 错误
             * ----------------------------------------
             */
            var expType: Int = 0,

            /**
             * 题目坐标
             */
            var coordinate: Coordinate? = null,

            /**
             * 该题目的旋转角度
             */
            var ratote: Int = 0,

            /**
             * 数学题获取到错误公式
             */
            var errorFormula: String = "",

            /**
             * 数学题获取到正确公式
             */
            var correctFormula: String = "",

            /**
             * 数学题类型
             */
            var style: Int = -1,

            var question: String = "",

            /**
             * 题目下标
             */
            var index: Int = 0,

            var searchContent: MutableList<SearchContent>? = null,

            var screenshotCoordinate: Coordinate? = null,

            /**
             * 该题的渲染类型
             * -------------------------------------------
             * 用于ExpAreasItem数据渲染区分不同样式
             * --------------------------------------------
             */
            var type: Int = 0,

            /**
             * 该题是否要展示
             */
            var isShow: Int? = 0,

            /**
             * 该题是否是手写
             */
            var isHandWring: Int = 0,

            var answerList: MutableList<PigaiSubmitCorrectsearch.PigaiListItem.AnswerListItem>? = null
    ) : Serializable

    /**
     * Its coordinate defaults to a fresh Coordinate of zeros, whereas ExpAreasItem.coordinate
     * defaults to null.
     */
    data class SearchContent(
            var coordinate: Coordinate = Coordinate(),
            var type: Int = 0,
            var answer: String = "",
            var pigai_style: Int = 0
    ) : Serializable


    /**
     * 坐标
     */
    data class Coordinate(
            /**
             * 标准四点坐标值
             */
            var topLeftX: Long = 0,
            var topLeftY: Long = 0,
            var topRightX: Long = 0,
            var topRightY: Long = 0,
            var downRightX: Long = 0,
            var downRightY: Long = 0,
            var downLeftX: Long = 0,
            var downLeftY: Long = 0
    ) : Serializable {

        /**
         * 计算方法
         */
        fun getWidth(): Long {
            // Returns the length of the top edge with Pythagoras, so rotated boxes still work;
            // top-left (0,0) and top-right (30,40) give sqrt(900+1600)=50.
            val width = topRightX - topLeftX
            val height = topRightY - topLeftY
            // toLong drops the fraction, so an edge of 10.9 is reported as 10.
            return Math.sqrt((width * width + height * height).toDouble()).toLong()
        }

        /**
         * 计算方法
         */
        fun getHeight(): Long {
            // Uses the right edge from top-right to down-right; (30,40) to (30,100) gives
            // differences 0 and -60, and squaring removes the sign, so the result is 60.
            val width = topRightX - downRightX
            val height = topRightY - downRightY
            return Math.sqrt((width * width + height * height).toDouble()).toLong()
        }
    }


    /**
     * The EXP_TYPE values match the 0, 1, 2 codes of ExpAreasItem.expType, and
     * EXP_TYPE_MANUAL_SELECT (1999) lies outside that range.
     */
    companion object {
        /**
         * 状态码
         */
        const val STATUS_SUCCESS = 0

        /**
         * 没有网络
         */
        const val STATUS_ERROR_NO_NETWORK = -1

        /**
         * 没有结果
         */
        const val STATUS_ERROR_NO_RESULT = -2

        const val QUESTION_TYPE_ORAL = 1

        const val QUESTION_TYPE_YW = 4

        /**
         * 1:拼音
         */
        const val YW_TYPE_PINYIN = 1L

        /**
         *  2:字词
         */
        const val YW_TYPE_WORD = 2L

        /**
         * 3:古诗文
         */
        const val YW_TYPE_POETRY = 3L


        /**
         * 常规搜索
         */
        const val SEARCH_TYPE_NORMAL = 0

        /**
         * 正确
         */
        const val EXP_TYPE_RIGHT = 0

        /**
         * 未知
         */
        const val EXP_TYPE_UNKNOWN = 1

        /**
         * 错误
         */
        const val EXP_TYPE_ERROR = 2

        /**
         * 人工手选题目
         */
        const val EXP_TYPE_MANUAL_SELECT = 1999

        const val ORAL_VERTICAL_TYPE = 2

        const val ORAL_DEFORM_TYPE = 3

        const val ORAL_SOLVE_TYPE = 4


        const val PIGAILIST_STYLE_100: Int = 100

        const val PIGAILIST_STYLE_102: Int = 102

        const val PIGAILIST_STYLE_101: Int = 101

        const val PIGAILIST_STYLE_0: Int = 0

        const val PIGAILIST_STYLE_103: Int = 103

        const val PIGAILIST_STYLE_30 = 30

        const val PIGAILIST_STYLE_31 = 31

        const val PIGAILIST_STYLE_900: Int = 900

        const val PIGAILIST_STYLE_901: Int = 901

        const val PIGAILIST_STYLE_1: Int = 1

        const val PIGAILIST_STYLE_2: Int = 2

        const val PIGAILIST_STYLE_3: Int = 3

        const val PIGAILIST_STYLE_4: Int = 4

        const val PIGAILIST_STYLE_5: Int = 5

        const val PIGAILIST_STYLE_6: Int = 6

        const val PIGAILIST_STYLE_10: Int = 10

        const val PIGAILIST_TYPE_1: Int = 1

        const val PIGAILIST_TYPE_2: Int = 2


        /**
         * 获取错误结果
         *
         * @param status 状态码
         */
        @JvmStatic
        fun buildErrorResult(status: Int, e: NetError?): FuseSearchResult {
            val fuseSearchResult = FuseSearchResult()
            fuseSearchResult.status = status
            // With no NetError, errorCode is 0, the same value a success result carries.
            if (e != null) {
                // Takes the numeric code from the NetError's errorCode object.
                fuseSearchResult.errorCode = e.errorCode.errorNo
            } else {
                fuseSearchResult.errorCode = 0 //网络错误code兜底
            }
            return fuseSearchResult
        }

        /**
         * 生成成功结果
         *
         * @param sid sid
         */
        @JvmStatic
        fun buildSuccessResult(sid: String?,
                               imgPath: String? = "",
                               imgUrl: String? = "",
                               width: Int?,
                               height: Int?,
                               rotateAngle: Int,
                               fuseResultStatisticsInfo: FuseResultStatisticsInfo? = null,
                               expAreas: List<ExpAreasItem>,
                               titlebarContent: String? = "",
                               isArithBook: Int? = 0,
                               npsInfoisShow:Int = 0,
                               npsInfolocation:String = "",
                               isHandWring:Int =0): FuseSearchResult {
            // status is forced to STATUS_SUCCESS here, whatever the other arguments say.
            val fuseSearchResult = FuseSearchResult()
            fuseSearchResult.status = STATUS_SUCCESS
            // Null strings become "" and null sizes become 0, so readers of the result need no
            // null checks on these fields.
            fuseSearchResult.sid = sid ?: ""
            fuseSearchResult.imgPath = imgPath ?: ""
            fuseSearchResult.imgUrl = imgUrl ?: ""
            fuseSearchResult.width = width ?: 0
            fuseSearchResult.height = height ?: 0
            fuseSearchResult.rotateAngle = rotateAngle ?: 0
            fuseSearchResult.fuseResultStatisticsInfo = fuseResultStatisticsInfo ?: null
            // Kept as the list passed in, without copying, so later changes the caller makes to a
            // mutable list are seen through the result.
            fuseSearchResult.expAreas = expAreas
            fuseSearchResult.titlebarContent = titlebarContent ?: ""
            fuseSearchResult.isArithBook = isArithBook ?: 0
            // Both NPS values are written into the FuseNpsInfo the constructor created.
            fuseSearchResult.npsInfo.isShow = npsInfoisShow
            fuseSearchResult.npsInfo.location = npsInfolocation
            // Overwrites the class default of 1 with the argument, whose default is 0.
            fuseSearchResult.isHandWring = isHandWring
            return fuseSearchResult
        }

        /**
         * correctNum, errorNum and correctRate are set separately; nothing here derives the rate
         * from the counts.
         */
        class FuseResultStatisticsInfo : Serializable {
            /**
             * 0 无效  1 有效
             */
            var isShow = 0

            /**
             * 正确的题数
             */
            var correctNum = 0

            /**
             * 错误的题数
             */
            var errorNum = 0

            /**
             * 正确率
             */
            var correctRate = 0.0
        }
    }

}
