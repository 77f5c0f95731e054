/*
 * Holds a map from each Long key to a set of Long uids, starting empty.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

public class ShitingShowPopUids implements Serializable {
    public HashMap<Long, HashSet<Long>> uids = new HashMap<>();
}
