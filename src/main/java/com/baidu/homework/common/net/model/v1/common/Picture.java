package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

/**
 * An uploaded picture as kept in other models and passed to pages: its picture id, size in
 * pixels and URL. Unset fields are an empty string or 0.
 */
public class Picture implements Serializable {
    public String pid = "";
    public int width = 0;
    public int height = 0;
    public String url = "";
}
