package com.baidu.media;

/**
 * Combines both module interfaces into one deprecated type and adds no members.
 */
@Deprecated
public interface GlideComponents extends GlideModule2, GlideConfigModule {
}
