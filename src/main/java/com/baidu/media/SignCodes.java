/*
 * Groups integer signal codes as public compile-time constants, which are copied into each class
 * that reads them; changing one needs those classes recompiled.
 */
package com.baidu.media;

public class SignCodes {

    public static final int SIGN_NO_NOTIFY_CLASS_LOGOUT = 31039;

    //ppt带h5 信令列表 H5开始信令 34000
    public static final int MVP_PPT_H5_START_SIGN = 34000;
    // 非插页PPT切页操作信令
    public static final int SIGN_NO_INSERT_PAGE = 34001;
    public static final int MVP_PPT_H5_END_SIGN = 35999;
    public static final int MVP_INTERACT_COMMON_WEB = 36002;
    // ppt带h5 信令列表 H5切页操作信令 34000
    public static final int MVP_PPT_H5_CHANGE_PAGE = 34000;
}
