/*
 * Holds the uids taken on stage; the list starts empty rather than null.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;

public class HdEndOnStageAnswerActionBean implements Serializable {

    /**
     * 上台的uidList
     */
    public ArrayList<Long> uidList = new ArrayList<>();
}
