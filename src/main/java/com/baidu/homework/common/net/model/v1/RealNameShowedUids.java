package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the users who have already seen the real-name dialog, stored as JSON in a live preference.
 */
public class RealNameShowedUids implements Serializable {
    public Set<Long> list = new HashSet<>();
}
