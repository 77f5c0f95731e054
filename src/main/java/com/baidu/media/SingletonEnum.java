/*
 * Enum with the single constant ZYB and a static changeQuickRedirect field.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public enum SingletonEnum {
    ZYB;
    public static ChangeQuickRedirect changeQuickRedirect;


}
