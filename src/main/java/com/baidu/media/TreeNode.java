/*
 * Node interface combining BaseNode and PropertyDescriptor; its overridden descriptors and
 * original are also TreeNode, and insertChild returns a new TreeNode.
 */
package com.baidu.media;

import java.util.Collection;

public interface TreeNode extends BaseNode, PropertyDescriptor {

    @Override
    Collection<TreeNode> getOverriddenDescriptors();

    boolean isVisible();

    KotlinType getBounds();

    TreeNode getOriginal();

    int getIndex();

    CallableDescriptor reverse();

    boolean isExpanded();

    boolean isEnabled();

    TreeNode insertChild(CallableDescriptor parent, DescriptorName newName, int index);
}
