package com.baidu.media;

/**
 * A marker interface with no members; it only tags a type (e.g. a list with fast indexed access).
 */
public interface ChildRoInterface {
}
