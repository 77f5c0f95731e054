package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the users for whom the real-name dialog is to be shown, stored as JSON in a live preference.
 */
public class ShowRealNameUids implements Serializable {
    public Set<Long> list = new HashSet<>();
}
