package com.baidu.media;

/**
 * Marker type joining ContentSource and Content2 without adding members.
 */
public interface PathShapeContent extends ContentSource, Content2 {
}
