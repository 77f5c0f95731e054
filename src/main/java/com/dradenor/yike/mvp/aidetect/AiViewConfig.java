/*
 * Per-page display settings read by AiScanView: which raw scan animation loops, the tips text size
 * and an optional scale type.
 */
package com.dradenor.yike.mvp.aidetect;

import android.widget.ImageView;

/**
 * Ai页面的显示配置
 */
public enum AiViewConfig {
    HX(R.raw.mvp_hx_scan, null, 10, ImageView.ScaleType.CENTER_CROP),
    /**
     * The three-argument constructor leaves scanScaleType null, so only HX carries a scale type;
     * every constant passes a null folder.
     */
    MATH(R.raw.hand_xml, null, 12),
    HALF_HX(R.raw.mvp_hx_scan, null, 10),
    HALF_MATH(R.raw.hand_xml, null, 12);

    // 扫描的资源
    public int scanRes;
    // 扫描的资源目录
    public String scanResFolder;
    // tips文案大小
    public int tipsFontSizeDp;
    //扫描动画裁剪模式 null为默认模式
    public ImageView.ScaleType scanScaleType;

    AiViewConfig(int scanRes, String scanResFolder, int tipsFontSizeDp) {
        this.scanRes = scanRes;
        this.scanResFolder = scanResFolder;
        this.tipsFontSizeDp = tipsFontSizeDp;
    }

    AiViewConfig(int scanRes, String scanResFolder, int tipsFontSizeDp, ImageView.ScaleType type) {
        this.scanRes = scanRes;
        this.scanResFolder = scanResFolder;
        this.tipsFontSizeDp = tipsFontSizeDp;
        this.scanScaleType = type;
    }
}
