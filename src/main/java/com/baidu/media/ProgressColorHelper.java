/*
 * Maps a progress value to an ARGB color whose alpha grows and whose RGB channels fall as progress
 * rises.
 */
package com.baidu.media;

import android.graphics.Color;

/**
 * 根据进度获取颜色
 */
public class ProgressColorHelper {

    public static int progressToColor(int process){
        // Out-of-range values are clamped to 10..80, so interval ranges from 0.125 to 1.0.
        // Example: progress 40 gives interval 0.5 and color argb(90, 105, 95, 30).
        if(process < 10){
            process = 10;
        }
        
        if(process > 80){
            process = 80;
        }
        
        //根据进度线性变化，进度范围限制在10->80
        float interval = process/80.0f;
        // 进度越大透明度越高，RGB 从 200,180,60 线性趋向 10,10,0
        int alpha = (int)(180 * interval);
        int red = (int)(200 - 190 *interval);
        int green = (int)(180 - 170 *interval);
        int blue = (int)(60 - 60 *interval);
        
        return Color.argb(alpha, red, green, blue);
    }
}
