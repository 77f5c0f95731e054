/*
 * Holds a title image URL with its width and height as floats, starting as an empty URL and a zero
 * size.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class PersonalTitleInfo implements Serializable {
    public String imgUrl = "";
    public float width = 0.0f;
    public float height = 0.0f;
}
