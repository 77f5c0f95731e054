/*
 * Base for size-selection strategies. It holds the optional constraints that subclasses read when
 * picking picture sizes, and a logging hook they call with the full list, the filtered list and
 * the chosen size.
 */
package com.syronix.camel.cameraview;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.log.Logger;
import com.dradenor.log.LoggerFactory;

import java.util.ArrayList;

public abstract class SizeSelector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Logger logger = LoggerFactory.getLogger("ZybCameraViewDebug");
    /**
     * -1 marks each constraint as unset; AspectSizeSelector compares maxArea with -1, requires
     * minArea to be positive, and checks the size pairs through Size2.isValid.
     */
    protected int maxArea = -1;
    protected int targetWidth = -1;
    protected int targetHeight = -1;
    protected int minArea = -1;
    protected int viewWidth = -1;
    protected int viewHeight = -1;

    public SizeSelector() {
    }

    abstract Size2 selectPictureSize(ArrayList<Size2> choices, Size2 expect);

    abstract Size2 selectPreviewSize(ArrayList<Size2> choices, Size2 expect);

    public void setTargetSize(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public void setMinArea(int minArea) {
        this.minArea = minArea;
    }

    public void setMaxArea(int maxArea) {
        this.maxArea = maxArea;
    }

    /**
     * Empty here, so logging does nothing unless a subclass overrides it.
     */
    public void logSelection(ArrayList<Size2> all, ArrayList<Size2> filtered, Size2 chosen, String purpose) {
    }
}
