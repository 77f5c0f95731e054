/*
 * Kinds of material that OpenSystemReaderHelper maps a type string to, with NONE as the fallback.
 */
package com.dradenor.yike.senior.secondpage.material;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Describe 材料类型
 */
public enum MaterialType {
    NONE,
    PDF,
    PPT,
    WORD,
    EXCEL;

    public static ChangeQuickRedirect changeQuickRedirect;
}
