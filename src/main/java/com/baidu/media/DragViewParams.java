/*
 * Plain settings holder for a drag view, with animDuration defaulting to 300.
 */
package com.baidu.media;

import android.view.View;

public class DragViewParams {
    public View anchorView;
    public float scale;
    public float alpha;
    public int maxHeight;
    public int marginTop;
    public int animDuration = 300;
}
