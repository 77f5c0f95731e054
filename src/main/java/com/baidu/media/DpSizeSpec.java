package com.baidu.media;

/**
 * Lets an object report a dp size and whether that size was designed against width.
 */
public interface DpSizeSpec {

    /**
     * 尺寸Dp值
     */
    int getSizeInDp();

    /**
     * 尺寸Dp值是按照宽度设计的
     */
    boolean isBaseOnWidth();
}
