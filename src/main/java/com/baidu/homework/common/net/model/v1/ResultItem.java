/*
 * Holds a content string and an int qid, defaulting to empty and 0.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class ResultItem implements Serializable {

    /**
     * 内容
     */
    public String content = "";

    /**
     * 题号
     */
    public int qid = 0;

}
