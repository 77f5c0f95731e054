package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * Answer of the request that a "request, then open" router link sends first: an error text to
 * show, or whether the page may be opened (canJump 1) and which url to open.
 */
public class OpenUrlAfterRequest implements Serializable {
    public String errDesc = "";
    public int canJump = 0;
    public String url = "";
}
