package com.baidu.homework.imsdk.common.net.model;

import java.io.Serializable;

/**
 * Common base of the long-connection server answers: an empty errstr means the answer carries data.
 */
public class BaseNetModel implements Serializable {
    public String errstr = "";
}
