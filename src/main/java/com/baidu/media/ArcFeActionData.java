package com.baidu.media;

import java.io.Serializable;

/**
 * Three public strings, null until they are assigned.
 */
public class ArcFeActionData implements Serializable {
    public String first;
    public String second;
    public String third;
}
