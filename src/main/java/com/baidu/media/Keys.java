/*
 * Holds three string constants, each read once from AppMatrixFacade when the class is initialized.
 */
package com.baidu.media;

public class Keys {
    public static final String primaryKey = AppMatrixFacade.getWxAppId2();
    public static final String secondaryKey = AppMatrixFacade.getWxAppIdDebug2();
    public static final String tertiaryKey = AppMatrixFacade.getWxAppletId2();
}
