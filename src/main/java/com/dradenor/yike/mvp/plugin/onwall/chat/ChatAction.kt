/*
 * Holds string constants naming chat-on-wall actions, such as dragging, adding, deleting and
 * recovering, reachable without an instance through the companion object.
 */
package com.dradenor.yike.mvp.plugin.onwall.chat

class ChatAction {
    companion object {
        /**
         * These two values are lowercase snake case, while the ones below carry a ChatOnWall_
         * prefix, so use the exact value when comparing.
         */
        const val CHAT_ON_WALL = "chat_on_wall"
        const val CHAT_ON_WALL_RECOVER = "chat_on_wall_recover"
        const val CHAT_ONWALL_DRAG_START = "ChatOnWall_dragStart"//开始拖拽
        const val CHAT_ONWALL_DRAG_MOVE = "ChatOnWall_dragMove"//正在拖拽
        const val CHAT_ONWALL_DRAG_END = "ChatOnWall_dragEnd"//结束拖拽
        const val CHAT_ONWALL_UPDATE_POSITION = "ChatOnWall_updatePosition"
        const val CHAT_ONWALL_ADD = "ChatOnWall_add"
        const val CHAT_ONWALL_DELETE = "ChatOnWall_delete"
        const val CHAT_ONWALL_DELETE_ALL = "ChatOnWall_deleteAll"
    }
}
