package com.baidu.media;

/**
 * Base of the debug panel's data rows: carries the row's numeric value (e.g. a log entry's count
 * or level value) next to the subclass's own fields.
 */
public class BaseData {
    protected int value;
}
