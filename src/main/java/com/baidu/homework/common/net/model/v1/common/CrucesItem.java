/*
 * Serializable item with an id, title, episode count and thumb string, all defaulting to zero or
 * empty.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

public class CrucesItem implements Serializable {
    public int crucesId = 0;
    public String title = "";
    public int episodes = 0;
    public String thumb = "";
}
