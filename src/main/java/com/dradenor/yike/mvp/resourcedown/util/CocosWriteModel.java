/*
 * Switch and exempt file types, parsed from JSON for the new resource check.
 */
package com.dradenor.yike.mvp.resourcedown.util;

import java.io.Serializable;

public class CocosWriteModel implements Serializable {

    public int isOpen;//0有权限,1则无权限
    public int[] whiteList;

}
