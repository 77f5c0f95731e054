/*
 * Serializable holder for a file type string and integer minimum and maximum times.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class StartVideoRecordBean implements Serializable {
    public String filetype;
    public int minTime;
    public int maxTime;
}
