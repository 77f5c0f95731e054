/*
 * Extends CallableMemberDescriptor with one substitute method that returns another
 * TypeSubstitution2.
 */
package com.baidu.media;

import java.util.List;

public interface TypeSubstitution2 extends CallableMemberDescriptor {
    TypeSubstitution2 substitute(ConstantExpression constantExpression, List<TypedFlag> list,
            ConstantExpression constantExpression2, Pair3<CallableDescriptor.Visitor<?>, ?> pair3);
}
