/*
 * Serializable data holder pairing a SignalModel with ids, type codes and a mutable list of
 * PraiseRankListData entries.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.model

import com.baidu.media.SignalModel
import java.io.Serializable

/**
 * Writing this object with Java serialization fails unless lcsModel's runtime class is also
 * Serializable.
 */
data class PraiseRankData(
    var lcsModel: SignalModel,
    var pid: Int,
    //业务类型
    var bizType: Int,
    //操作类型
    var opType: Int,
    var courseId: Long,
    var lessonId: Long,
    //排行列表
    var rankList: MutableList<PraiseRankListData>
): Serializable
