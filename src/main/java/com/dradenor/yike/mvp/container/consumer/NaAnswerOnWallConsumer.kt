/*
 * Consumes the 34204 answer-wall signal: it reads each signal's A field, attaches an
 * AnswerOnWallData extra under "Answer_on_wall", and passes the tagged signals to a
 * NaAnswerOnWallContainer. shouldBlock(signo) tags live signals one at a time, while
 * shouldBlock(list) cuts a recovered batch down to the last start signal and the relevant signals
 * after it. processData then creates the container on start, removes it on end, and forwards every
 * other tagged signal to it. The container field is the shared state; it is cleared on end and on
 * page flip. processData skips signals without the extra, so shouldBlock must have tagged them
 * before consumeMessage or onConsumeSignalWhenRecover reach it.
 */
package com.dradenor.yike.mvp.container.consumer

import com.baidu.media.GsonHolder
import com.baidu.media.SignalModel
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.appimpl.NaAnswerOnWallContainer
import com.dradenor.yike.mvp.container.base.ContainerLevel
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser
import com.dradenor.yike.mvp.plugin.onwall.AnswerOnWallData
import com.dradenor.yike.mvp.plugin.onwall.AnswerOnWallItem

/**
 * 互动墙
 */
class NaAnswerOnWallConsumer(containerManager: ContainerManager) :
    AbsSimpleContainerSignalConsumer(containerManager) {

    /**
     * Null until a start signal arrives and after an end signal or a page flip; while null,
     * processData drops the signals it forwards.
     */
    private var container: NaAnswerOnWallContainer? = null

    private val tag = NaAnswerOnWallConsumer::class.java.simpleName

    /**
     * Used both as the only registered code and as the suffix of the container id.
     */
    private val onwall_signo_answer = 34204

    override fun configCreateContainerId(): String {
        // The container id is the prefixed "answerOnWall" text followed by "34204".
        return idWithPrefix("answerOnWall") + onwall_signo_answer
    }

    override fun consumeMessage(list: MutableList<SignalModel>) {
        super.consumeMessage(list)
        processData(list)
    }

    fun createContainer() {
        // Reuses a container already registered under the same id, so only one container exists
        // for that id.
        this.container = containerManager.obtainAppContainer(configCreateContainerId()) as NaAnswerOnWallContainer?
        if (container == null) {
            container = NaAnswerOnWallContainer(
                containerManager,
                configCreateContainerId(),
                ContainerLevel.LEVEL_H5_INTERACT_WALL
            )
        }
    }

    override fun onConsumeSignalWhenRecover(list: MutableList<SignalModel>) {
        super.onConsumeSignalWhenRecover(list)
        processData(list)
    }

    override fun onFlipPage(signo: SignalModel, pageId: String, isResumeStatus: Boolean) {
        super.onFlipPage(signo, pageId, isResumeStatus)
        // Dropping the container means the next start signal builds or fetches a fresh one.
        removeCurrentContainer()
        container = null
    }

    override fun getRegisterCode(): IntArray {
        return intArrayOf(onwall_signo_answer)
    }

    override fun shouldBlock(signo: SignalModel?): Boolean {
        val isBlock = super.shouldBlock(signo)
        signo ?: return isBlock
        val parser = SignalParser.get(signo)
        val rawA = parser.get_A_Data()
        val vo = when (rawA) {
            //互动墙开始时，公共区域赋值
            "Answer_on_wall_start" -> {
                val answer =
                    GsonHolder.getGson().fromJson(
                        parser.get_P_Data().toString(),
                        AnswerOnWallData::class.java
                    )
                // Keyed by studentUid. A duplicate uid overwrites the earlier item but keeps its
                // first position. answer_list is then nulled, so later code reads only answerMap.
                val tempMap = linkedMapOf<Long, AnswerOnWallItem>()
                answer.answer_list?.forEach {
                    tempMap[it.studentUid] = it
                }
                answer.answer_list = null
                answer.answerMap = tempMap
                answer.action = rawA
                answer
            }
            //讲台信令传递的时候进行数据的组装操作
            "Answer_page_change" -> {
                AnswerOnWallData(rawA).apply {
                    this.answer_current_page = parser.get_P_Data().optInt("answer_current_page")
                }
            }
            //讲台信令传递的时候进行数据的组装操作
            "Answer_selected_rotate" -> {
                AnswerOnWallData(rawA).apply {
                    this.studentUid = parser.get_P_Data().optLong("studentUid")
                    this.rotate = parser.get_P_Data().optString("rotate")
                }
            }
            "Answer_selected" -> {
                AnswerOnWallData(rawA).apply {
                    this.studentUid = parser.get_P_Data().optLong("studentUid")
                }
            }
            else -> {
                // Other actions, such as the end signal, carry only the action name, which
                // processData checks.
                AnswerOnWallData(rawA)
            }
        }

        signo.putExtra("Answer_on_wall", vo)

        return isBlock
    }

    override fun shouldBlock(list: MutableList<SignalModel>?): Boolean {
        val isBlock = super.shouldBlock(list)
        if (list.isNullOrEmpty()) return isBlock

        val filterList: MutableList<SignalModel> = mutableListOf()

        var pageIndex = -1
        // The list is walked from last to first, so index 0 is the newest signal.
        list.reverse()
        for (index in list.indices) {
            val signo = list[index]
            val parser = SignalParser.get(signo)
            val a = parser.get_A_Data()
            // If the newest signal is an end, the wall is closed and nothing is restored.
            if (index == 0 && "Answer_on_wall_end" == a) {
                list.clear()
                return isBlock
            }
            // An older end marks the previous wall, so signals before it are ignored.
            if ("Answer_on_wall_end" == a) break
            if ("Answer_page_change" == a) {
                // Only the newest page change counts, because it is the first one met in the
                // reversed walk.
                if (pageIndex == -1) {
                    val currentPage = parser.get_P_Data().optInt("answer_current_page")
                    pageIndex = currentPage
                }
            } else if ("Answer_on_wall_start" == a) {
                val answer =
                    GsonHolder.getGson().fromJson(
                        parser.get_P_Data().toString(),
                        AnswerOnWallData::class.java
                    )
                answer.action = "Answer_on_wall_start"
                val tempMap = linkedMapOf<Long, AnswerOnWallItem>()
                answer.answer_list?.forEach {
                    tempMap[it.studentUid] = it
                }
                answer.answer_list = null
                answer.answerMap = tempMap
                // The start data carries the latest page rather than the page it was created with.
                if (pageIndex != -1) {
                    answer.answer_current_page = pageIndex
                }
                signo.putExtra("Answer_on_wall", answer)
                filterList.add(signo)
                // Everything older than the newest start is irrelevant.
                break
            } else if (index == 0 && "Answer_unselected" == a) {
                signo.putExtra("Answer_on_wall", AnswerOnWallData(a))
                filterList.add(signo)
                //老师问题底下，老师选择了某个人
            } else if (index == 0 && "Answer_selected" == a) {
                val studentUid = parser.get_P_Data().optLong("studentUid")
                val vo = AnswerOnWallData(a)
                vo.studentUid = studentUid
                signo.putExtra("Answer_on_wall", vo)
                filterList.add(signo)
            } else if ("Answer_selected_rotate" == a) {
                val vo = AnswerOnWallData(a)
                vo.rotate = parser.get_P_Data().optString("rotate")
                vo.studentUid = parser.get_P_Data().optLong("studentUid")
                signo.putExtra("Answer_on_wall", vo)
                filterList.add(signo)
            }
        }
        // Puts the kept signals back into oldest-first order, so the start comes first.
        filterList.reverse()
        RecoverLog.d(
            tag,
            "shouldBlock(list): 恢复信令数据第一次过滤后 filterLis size:  ${filterList.size} , filterLis = $filterList"
        )
        // The list is rebuilt below. If no start was kept, or its map is empty, the list stays
        // empty.
        list.clear()

        //START & ROTATE 需要赋值
        filterList.firstOrNull()?.let {
            //获取startData 进行赋值
            val parser = SignalParser.get(it)
            val a = parser.get_A_Data()
            if ("Answer_on_wall_start" != a) return isBlock
            val startData = it.getExtra("Answer_on_wall", null) as? AnswerOnWallData
                ?: return isBlock
            val todoMap = startData.answerMap ?: return isBlock
            if (todoMap.isEmpty()) return isBlock

            // For example, with [start, rotate uid 1 "90", rotate uid 2 "180"], uid 1's map item
            // gets rotate "90", and the list becomes [start, rotate uid 2]. A rotate for a uid
            // missing from the map is dropped.
            val todoLastIndex = filterList.size - 1

            filterList.forEachIndexed { index, filterSignoItem ->
                val answerData = filterSignoItem.getExtra("Answer_on_wall", null) as? AnswerOnWallData
                answerData?.let { todo ->
                    if (todo.action == "Answer_selected_rotate" && index != todoLastIndex //selected_rotate 需要过滤出最后一条作为数据输出
                    ) {
                        todoMap[todo.studentUid]?.let { todoItem ->
                            todoItem.rotate = todo.rotate
                        }
                    } else {
                        // Keeps the start, the newest rotate and any selected or unselected
                        // signal.
                        list.add(filterSignoItem)
                    }
                }
            }
            RecoverLog.d(
                tag,
                "shouldBlock(list): 恢复信令数据第二次过滤后 models size:  ${list.size} , models = $list"
            )
        }

        return isBlock
    }

    private fun processData(list: MutableList<SignalModel>) {
        //如果当前可恢复信令为空，直接return
        if (list.isNullOrEmpty()) return
        for (item in list) {
            val vo = item.getExtra("Answer_on_wall", null) as? AnswerOnWallData
                ?: continue
            when (vo.action) {
                "Answer_on_wall_start" -> {
                    // Creates or fetches the container, then falls through so the start signal
                    // itself is forwarded to it.
                    createContainer()
                }
                "Answer_on_wall_end" -> {
                    removeCurrentContainer()
                    container = null
                    // The end signal is not forwarded, because the container has just been
                    // removed.
                    continue
                }
            }
            // Signals that arrive before any start are silently lost, because of the null-safe
            // call.
            container?.requestConsumeSignals(item)
        }
    }
}
