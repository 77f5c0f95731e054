/*
 * Node contract that adds reversal, copying and visitor dispatch with a caller-supplied parameter.
 */
package com.baidu.media;

public interface Visitable extends BaseNode, ListenerBase {

  Visitable reverse();

  Visitable copy();

  <R, D> R accept(NodeVisitor<R, D> visitor, D opaqueParam);
}
