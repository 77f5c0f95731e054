/*
 * Holds render settings for ZmsEngine.createStreamAVWithRenders: a primary surface with position,
 * size and scale mode, and a second surface with its own separate set.
 */
package com.dradenor.zms.engine_stream;

import android.view.Surface;

public class SurfaceMode {
    public String tag_id; // 用户自行定义
    public long uid; // 用户自行定义
    public Surface surface;
    public int x,y,with,hight;
    /**
     * Second output target; its geometry and scaleType_second are independent of the primary
     * fields.
     */
    public Surface surface_second;
    public int x_second,y_second,with_second,hight_second;
    public int scaleType = 1; // 0--VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, 1--VIDEO_SCALING_MODE_SCALE_TO_FIT 2 --zoom_fill 4 -- origin
    public boolean enableWaterMark = false; // 预留参数
    public boolean alpha = false; // 预留参数
    public int scaleType_second = 1; // 0--VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, 1--VIDEO_SCALING_MODE_SCALE_TO_FIT 2 --zoom_fill 4 -- origin
}
