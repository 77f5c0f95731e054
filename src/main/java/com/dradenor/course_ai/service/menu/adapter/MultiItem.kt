/*
 * Defines the menu row kinds, and each kind fixes its own itemType at construction for the adapter
 * to read.
 */
package com.dradenor.course_ai.service.menu.adapter

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.dradenor.course_ai.service.menu.model.SubDirExt

/**
 * Being sealed, MultiItem has only the three subclasses declared here.
 */
sealed class MultiItem : IMultiItem {
    companion object {
        const val TYPE_FIRST_DIR = 1 // 一级目录
        const val TYPE_SECOND_TITLE = 2 // 二级目录：课节标题
        const val TYPE_FOOTER = 5 // 到底了
    }

    data class FirstDir(
        val videoDir: LiveAiRoomInfo.VideoDirectoryItem,
    ) : MultiItem() {
        override val itemType: Int = TYPE_FIRST_DIR
    }

    /**
     * A second-level row keeps its directory item together with the SubDirExt data for it.
     */
    data class SecondDir(
        val videoDir: LiveAiRoomInfo.VideoDirectoryItem,
        val subDirExt: SubDirExt,
    ) : MultiItem() {
        override val itemType: Int = TYPE_SECOND_TITLE
    }

    data class NoMore(
        val dirType: Int
    ) : MultiItem() {
        override val itemType: Int = TYPE_FOOTER
    }
}
