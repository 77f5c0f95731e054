package com.baidu.media;

/**
 * How an alpha video frame is laid out in its view: stretched (ScaleToFill), fitted and centred,
 * cropped to fill, or filled/fitted against one edge. Callers pass the ordinal as the int scale
 * type, so the declaration order is fixed.
 */
public enum ScaleMode3 {
    ScaleToFill,
    ScaleAspectFitCenter,
    ScaleAspectFill,
    TopFill,
    BottomFill,
    LeftFill,
    RightFill,
    TopFit,
    BottomFit,
    LeftFit,
    RightFit
}
