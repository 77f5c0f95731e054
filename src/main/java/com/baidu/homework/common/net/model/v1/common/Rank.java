/*
 * Serializable ranking entry for one user, with trend defaulting to RankTrend.EQUAL, sex to
 * Sex.UNKNOWN, numbers to zero and strings to empty.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.baidu.sapi2.social.config.Sex;

import java.io.Serializable;

public class Rank implements Serializable {
    public RankTrend trend = RankTrend.EQUAL;
    public long uid = 0;
    public Sex sex = Sex.UNKNOWN;
    public String avatar = "";
    public String uname = "";
    public int adopt = 0;
    public String schoolName = "";
    public String levelName = "";
}
