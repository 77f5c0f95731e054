/*
 * Models an exercise book's response as a book id with a list of pages, where each page may carry
 * mark content listing its questions, and each question has a four-corner coordinate and an answer
 * list typed after the correction-search model. Every class implements Serializable so the whole
 * tree can go through Java serialization.
 */
package com.dradenor.fusesearch.book.model

import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import java.io.Serializable

/**
 * 习题册接口请求返回
 */
class ExerciseBookInfo : Serializable {
    var bookId = ""
    /**
     * Defaults to an empty list rather than null, so callers can iterate a fresh instance without
     * a null check.
     */
    var pageList : List<PageInfo> = arrayListOf()

    /**
     * Every property has a default, so the class can be built with no arguments; markContent stays
     * null when a page has no marks.
     */
    data class PageInfo(
        var sid : String = "",
        var pageId : Long = 0L,
        var pid : String = "",
        var buildPid : String = "",
        var pageNum : Long = 0L,
        var width : Long = 0L,
        var height : Long =0L,
        var markContent : MarkContent? = null) : Serializable

    /**
     * A null questionList is distinct from an empty one, so readers must handle both.
     */
    data class MarkContent(var questionList : List<QuestionInfo>? = null) : Serializable

    data class QuestionInfo(var coordinate: Coordinate? = null,
                            var answerList : List<PigaiSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem>? = null) : Serializable

    /**
     * The eight values give four corners in clockwise order from top-left, so the region can be
     * any quadrilateral, not only an axis-aligned rectangle.
     */
    data class Coordinate(var topLeftX : Long = 0,
                          var topLeftY : Long = 0,
                          var topRightX : Long = 0,
                          var topRightY : Long = 0,
                          var downRightX : Long = 0,
                          var downRightY : Long = 0,
                          var downLeftX : Long = 0,
                          var downLeftY : Long = 0) : Serializable


    /**
     * 习题册对应的题目独撰列表
     */
    data class ExerciseQuestionInfo(var json: String = "",
                                    var answerList: List<PigaiSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem>? = null,
                                    var sid: String = "",
                                    var wid: String = "") : Serializable

    /**
     * 缓存的题目详情及其数据状态
     */
    data class QuestionCache(var dataStatus: Int, var questionDetails: List<ExerciseQuestionInfo>) : Serializable
}
