package com.baidu.media;

/**
 * Visitor of the declaration tree: a node's accept(visitor, data) calls the visit method of its
 * kind with itself and the extra data, and returns what the visitor returns. Module nodes
 * (DeclarationNode) go to visitNode3.
 *
 * @param <R> result of a visit
 * @param <D> extra data passed through accept
 */
public interface NodeVisitor<R, D> {

    R visitNode3(Visitable node, D data);
}
