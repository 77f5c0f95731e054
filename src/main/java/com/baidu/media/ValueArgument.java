package com.baidu.media;

/**
 * One argument of an annotation read by reflection; the name is null for unnamed elements (e.g. the
 * elements of an array argument).
 */
public interface ValueArgument {
    DescriptorName getName();
}
