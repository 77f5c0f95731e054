/*
 * Holds nothing but the static redirect field that PatchProxy checks.
 */
package com.baidu.homework.livecommon.choose.core;

import com.meituan.robust.ChangeQuickRedirect;

public class ChooseConstants {

    public static ChangeQuickRedirect changeQuickRedirect;

}
