/*
 * Fetches the mark data for one exercise book page with Net.post and converts it into the app's
 * ExerciseBookInfo before handing it to the callback. loadOcrExercisePageData sends the request,
 * and its success listener passes the response through transformExerciseOcrPageData. Network
 * errors go straight to callback.onError without conversion. The conversion copies each page's
 * fields and each question's answer list and corner coordinates into new model objects, and stamps
 * every page with the caller's sid.
 */
package com.dradenor.fusesearch.book.model

import android.content.Context
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.fusesearch.book.contract.ExerciseBookDetailsContract
import com.dradenor.fusesearch.book.mvp.BaseCallback
import com.dradenor.fusesearch.net.model.v1.PigaiPageInfo

/**
 * 拍照页详情数据处理层
 */
public class ExerciseOcrPageDataModel : ExerciseBookDetailsContract.ExerciseOcrPageModel {

    override fun loadOcrExercisePageData(context: Context, bookId: String, pid: String, sid: String, callback: BaseCallback<ExerciseBookInfo?>?) {
        // The handle returned by Net.post is not stored here. sid is not part of the request; it
        // is only applied to the converted pages.
        Net.post<PigaiPageInfo>(context, PigaiPageInfo.Input.buildInput(bookId, pid, 5), object : Net.SuccessListener<PigaiPageInfo>() {
            override fun onResponse(data: PigaiPageInfo?) {
                // A null response becomes a null entity, and it is still delivered through
                // onSuccess rather than onError.
                callback?.onSuccess(transformExerciseOcrPageData(data, sid))
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError?) {
                callback?.onError(e)
            }
        })
    }

    fun transformExerciseOcrPageData(data: PigaiPageInfo?, sid: String): ExerciseBookInfo? {
        if (data == null) {
            return null
        }
        val entity = ExerciseBookInfo()
        val pageList: ArrayList<ExerciseBookInfo.PageInfo> = ArrayList<ExerciseBookInfo.PageInfo>()
        data.pageList.forEach { pageItem ->
            val pageInfo: ExerciseBookInfo.PageInfo = ExerciseBookInfo.PageInfo()
            pageInfo.sid = sid
            pageInfo.pageId = pageItem.pageId
            pageInfo.pid = pageItem.pid
            pageInfo.buildPid = pageItem.buildPid
            pageInfo.pageNum = pageItem.pageNum
            pageInfo.width = pageItem.width
            pageInfo.height = pageItem.height
            val markContent = ExerciseBookInfo.MarkContent()
            val questionList = ArrayList<ExerciseBookInfo.QuestionInfo>()
            pageItem.markContent.questionInfo.forEach { questionInfoItem ->
                val questionInfo = ExerciseBookInfo.QuestionInfo()
                questionInfo.answerList = questionInfoItem.answerList
                val coordinateItem = questionInfoItem.coordinate
                // The arguments are positional, in the order top-left, top-right, bottom-right,
                // bottom-left, each given as an x then a y value.
                val coordinate: ExerciseBookInfo.Coordinate = ExerciseBookInfo.Coordinate(
                    coordinateItem.topLeftX, coordinateItem.topLeftY,
                    coordinateItem.topRightX, coordinateItem.topRightY,
                    coordinateItem.downRightX, coordinateItem.downRightY,
                    coordinateItem.downLeftX, coordinateItem.downLeftY
                )
                questionInfo.coordinate = coordinate
                questionList.add(questionInfo)
            }
            // A page with no questions still gets a MarkContent that holds an empty list.
            markContent.questionList = questionList
            pageInfo.markContent = markContent
            pageList.add(pageInfo)
        }
        entity.pageList = pageList
        return entity
    }

}
