/*
 * Pairs a RuntimeVideoRecovery source with a long offset in final fields, as an OffsetSource.
 */
package com.baidu.media;

// 不可变值对象：封装来源和偏移量
public final class SourcedOffset implements OffsetSource {
    // 来源类实例
    public final RuntimeVideoRecovery source;
    // 偏移量值
    public final long offset;

    // 构造函数：初始化来源类实例和偏移量值
    public SourcedOffset(RuntimeVideoRecovery source, long offset) {
        this.source = source;
        this.offset = offset;
    }
}
