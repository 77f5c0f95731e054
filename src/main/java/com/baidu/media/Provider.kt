/*
 * Declares Provider, whose provide() returns a TreeNode2.
 */
package com.baidu.media

/**
 * 供应器
 */
interface Provider {
    fun provide(): TreeNode2;
}
