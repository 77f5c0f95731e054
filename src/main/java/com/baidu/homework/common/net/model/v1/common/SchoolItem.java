/*
 * Serializable school record with type, id and name, defaulting to zero and empty text.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

public class SchoolItem implements Serializable {
    public int type = 0;        // 学校类型
    public int id = 0;          // 学校id
    public String name = "";    // 学校名称
}
