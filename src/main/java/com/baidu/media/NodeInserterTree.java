/*
 * Marker type that combines NodeInserter and NamedTreeNode without adding members.
 */
package com.baidu.media;

public interface NodeInserterTree extends NodeInserter, NamedTreeNode {
}
