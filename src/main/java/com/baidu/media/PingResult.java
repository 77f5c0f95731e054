/*
 * Serializable holder of public ping-outcome fields; the strings and detail list start non-null
 * and the numbers start at zero.
 */
package com.baidu.media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PingResult implements Serializable {

    public long startTime = 0;
    public String message = "";
    public String tag = "";
    public int errorCode;
    public List<String> details = new ArrayList<String>();
    public long durationMs = 0;
}
