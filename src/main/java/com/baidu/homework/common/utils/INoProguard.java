package com.baidu.homework.common.utils;

/**
 * Marker for classes whose names and members must survive shrinking: beans parsed from JSON by
 * reflection and classes called from script. It declares nothing.
 */
public interface INoProguard {
}
