/*
 * Serializable record of a lecture zip's file name, url and md5, each empty by default.
 */
package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

public class LectureZipsItem implements Serializable {
    public String filename = "";
    public String url = "";
    public String md5 = "";
}
