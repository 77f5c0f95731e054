/*
 * Holds a single string, videoPlayKey, which starts as an empty string.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class Mp4Info implements Serializable {
    public String videoPlayKey = "";
}
