/*
 * Abstract tree node; subclasses supply their child nodes as a list.
 */
package com.baidu.media

abstract class TreeNode2 {


    /**
     * 获取所有子节点
     */
    abstract fun getChildren(): List<TreeNode2>
}
