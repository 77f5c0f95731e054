/*
 * Serializable data holder with a displayType code and an interactId; the nested TYPE interface
 * defines the constants 1 and 2.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.live.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class TestBaseModel implements INoProguard, Serializable {
    public int displayType;
    public int interactId;

    public interface TYPE {
        int PORTRIATE = 1;
        int HORIZENTAL = 2;
    }
}
