package com.baidu.media;

/**
 * Root type of the descriptor nodes (Visitable, TreeNode): what every node of the declaration tree
 * is, whatever its kind.
 */
public interface BaseNode {
}
