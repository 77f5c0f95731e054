package com.baidu.media

import java.io.File

/**
 * walk作用：相当于递归遍历文件树结构
 */
open class FileTreeWalkUtils : FileUtils2() {

    companion object {
        @JvmStatic
        fun File.walkBottomUp(): FileTreeWalker {
            return walk(WalkDirection.BOTTOM_UP)
        }

        /**
         * Create a [FileTreeWalker] on the receiving File with the specified walking direction.
         * @param direction traversal algorithm, either BOTTOM_UP or TOP_DOWN
         * 返回特定行走方向的FileWalk
         */
        @JvmStatic
        fun File.walk(direction: WalkDirection = WalkDirection.TOP_DOWN): FileTreeWalker =
            FileTreeWalker(this, direction)
    }
}
