/*
 * Generic factory that builds a ResourceTransition from a data source and a flag.
 */
package com.baidu.media;

public interface ViewFactory<R> {
    ResourceTransition<R> build(DataSource3 dataSource, boolean flag);
}
