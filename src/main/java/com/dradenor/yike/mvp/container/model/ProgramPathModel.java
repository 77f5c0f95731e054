/*
 * Serializable record of an unzip path, its md5, which is empty by default, and a source type.
 */
package com.dradenor.yike.mvp.container.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class ProgramPathModel implements INoProguard, Serializable {
    public String md5 = "";
    public String unZipPath;
    public int sourceType;
}
