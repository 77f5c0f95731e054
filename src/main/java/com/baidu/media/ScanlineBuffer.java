/*
 * Keeps count rows of 1080 ints in one flat array, with each row's start index stored in offsets.
 * allocate must run first to store width and size both arrays; fillOffsets then records each start
 * and passes width, data and that start to Rasterizer.rasterizeRow.
 */
package com.baidu.media;

/**
 * 按固定长度 1080 分段的 int 缓冲区，offsets 保存每段在 data 中的起始位置
 */
public final class ScanlineBuffer {
    int[] offsets;    // 偏移量数组
    int[] data;        // 数据数组
    private int width; // 宽度

    ScanlineBuffer() {
    }

    static void fillOffsets(ScanlineBuffer scanlineBuffer, ProgressReporter progressReporter) {
        int total = scanlineBuffer.offsets.length;
        int offset = 0;
        for (int index = 0; index < total; index++) {
            scanlineBuffer.offsets[index] = offset;
            Rasterizer.rasterizeRow(scanlineBuffer.width, scanlineBuffer.data, offset, progressReporter);
            // Row k starts at k*1080, e.g. row 3 at 3240.
            offset += 1080;
        }
    }

    static void allocate(ScanlineBuffer scanlineBuffer, int width, int count) {
        scanlineBuffer.width = width;
        scanlineBuffer.data = new int[count * 1080];
        scanlineBuffer.offsets = new int[count];
    }

}
