package com.baidu.media;

import java.io.Serializable;

/**
 * One front-end log record as Gson reads it from {"target": {...}}: its Arc level (name or number),
 * message and detail. Null until assigned.
 */
public class ArcFeActionData implements Serializable {
    public String level;
    public String message;
    public String detail;
}
