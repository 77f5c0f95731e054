/*
 * Serializable record with two ids, a name, two description strings, an article count and a
 * membership flag, all non-null by default.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

public class Cycle implements Serializable {
    public int cid = 0;
    public int pcid = 0;
    public String cycleName = "";
    public String description = "";
    public String desc = "";
    public int articleNum = 0;
    public boolean isMember = false;
}
