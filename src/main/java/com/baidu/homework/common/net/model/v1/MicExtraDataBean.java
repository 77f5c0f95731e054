/*
 * Wraps one mic privilege value, which is set only through the constructor and kept private.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class MicExtraDataBean implements Serializable{
    private int micPrivilege;

    public MicExtraDataBean(int micPrivilege) {
        this.micPrivilege = micPrivilege;
    }
}
