/*
 * Carries a list of user ids, empty until filled, with a public no-argument constructor.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;

public class HDRemoveAvatarActionBean implements Serializable {
    public ArrayList<Long> uid = new ArrayList<Long>();

    public HDRemoveAvatarActionBean() {
    }


}
