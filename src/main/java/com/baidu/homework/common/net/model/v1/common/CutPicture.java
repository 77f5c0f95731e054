/*
 * Serializable picture reference: a url string plus width and height, defaulting to empty and
 * zero.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

public class CutPicture implements Serializable {
    public String url = "";
    public int width = 0;
    public int height = 0;
}
