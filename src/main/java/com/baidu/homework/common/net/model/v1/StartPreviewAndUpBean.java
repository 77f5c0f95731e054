/*
 * Serializable holder for a preview's position, size and corner radius as doubles, two display
 * flags and integer video dimensions.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class StartPreviewAndUpBean implements Serializable {
    public double x;
    public double y;
    public double width;
    public double height;
    public boolean isShowUserInfo;
    public boolean isShowVideo;
    public double borderRadius;
    public int videoWidth;
    public int videoHeight;
}
