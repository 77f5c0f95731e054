package com.baidu.media;

/**
 * Declares five boolean checks relating pairs of KotlinType values, a type and a TypeProjection,
 * or two MemberScopes, some consulting a TypeChecker.
 */
public interface ShapeRelation {
    boolean isContained(KotlinType kotlinType, KotlinType other, TypeChecker checker);

    boolean isBlocked(KotlinType kotlinType, TypeProjection typeProjection);

    boolean isIntersecting(KotlinType a, KotlinType b, TypeChecker c);

    boolean isEqual(MemberScope memberScope, MemberScope memberScope2);

    boolean isAdjacent(KotlinType a, KotlinType b);
}
