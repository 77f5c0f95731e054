/*
 * Serializable holder pairing one resolution string with a list of URL strings, both empty by
 * default.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;

public class UrlItem implements Serializable {
    public String resolution = "";
    public ArrayList<String> urlList = new ArrayList<>();
}
