/*
 * Contract for named nodes that can fill two caller-supplied node lists.
 */
package com.baidu.media;

import java.util.List;

public interface NamedTreeNode {
    void collectNodes(List<NamedTreeNode> list, List<NamedTreeNode> list2);

    String getName();
}
