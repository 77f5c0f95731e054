/*
 * Serializable holder of five public mutable fields, each zero or false by default.
 */
package com.baidu.media;

import java.io.Serializable;

public class ViewState implements Serializable {

    public int width = 0;
    public int height = 0;
    public boolean visible = false;
    public int bitrate = 0;
    public boolean muted = false;
}
